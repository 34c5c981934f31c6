/*
 * Creates a report. It takes the next ID from the Reports Amount counter and fills that Report's
 * fields. It then confirms to the player, either with the full content or the short wasSent
 * message depending on the sendContent flag. Finally it saves through Data, and when both MySQL
 * and autoSave are on, it also writes this one report to the database.
 */
package pl.zalrania.quickreports.methods;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

import pl.zalrania.quickreports.object.Report;
import pl.zalrania.quickreports.utils.ChatUtil;
import pl.zalrania.quickreports.utils.Config;
import pl.zalrania.quickreports.utils.Data;

public class NewReportMethod {

    public static void set(Player p, String reporter, String reported, String reason, String date) {

        // The new ID is Amount plus one, and the raised value is stored back before the report is
        // filled. With Amount 4, the report gets ID 5 and Amount becomes 5.
        int id = Config.getConfig("Reports").getInt("Amount");
        id++;
        Config.getConfig("Reports").set("Amount", id);

        Report r = Report.get(id);
        r.setReporter(reporter);
        r.setReported(reported);
        r.setReason(reason);
        r.setDate(date);

        if (Config.getConfig("Config").getBoolean("sendContent")) {

            p.sendMessage(ChatColor.GRAY + "---------------------------------------------------");

            p.sendMessage(ChatColor.BLUE + "Report was sent:");
            p.sendMessage(ChatColor.GREEN + "  " + ChatUtil.Reported + ": " + ChatColor.RED + reported);
            p.sendMessage(ChatColor.GREEN + "  " + ChatUtil.Reason + ": " + ChatColor.RED + reason);
            p.sendMessage(ChatColor.GREEN + "  " + ChatUtil.Date + ": " + ChatColor.RED + date);

            p.sendMessage(ChatColor.GRAY + "---------------------------------------------------");
        } else {
            ChatUtil.sendMessage(p, ChatUtil.wSent);
        }

        Data.save();
        if (Config.getConfig("MySQLSettings").getBoolean("MySQL") && Config.getConfig("MySQLSettings").getBoolean("autoSave")) {
            Data.saveToMySQL(r);
        }
    }
}
