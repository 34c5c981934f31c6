/*
 * Handles /report <player> <reason> for players only. It joins every argument after the first into
 * the reason, formats the current time, and passes these to NewReportMethod.set with the sender's
 * name as reporter and the first argument as the reported name.
 */
package pl.zalrania.quickreports.commands;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import pl.zalrania.quickreports.methods.NewReportMethod;
import pl.zalrania.quickreports.utils.ChatUtil;

public class NewReportCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("report")) {
            if (sender instanceof Player) {
                Player p = (Player) sender;

                if (args.length >= 2) {
                    // A new formatter is made on each call. The date is stored as text, with dots
                    // separating both the date parts and the time parts.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH.mm.ss");
                    String msg = "";
                    // Each reason word gets a leading space, and replaceFirst then removes the
                    // first one. For args {x, fly, hack}, the loop builds " fly hack" and the
                    // result is "fly hack".
                    for (int i = 1; i <= args.length - 1; i++) {
                        msg = msg + " " + args[i];
                    }
                    msg = msg.replaceFirst(" ", "");

                    NewReportMethod.set(p, p.getName(), args[0], msg, sdf.format(new Date()));
                } else {
                    ChatUtil.sendMessage(sender, ChatUtil.corrU.replace("{USAGE}", "/report <player> <reason>"));
                }
            } else {
                ChatUtil.sendMessage(sender,ChatUtil.oPlayer);
            }
        }
        return true;
    }
}
