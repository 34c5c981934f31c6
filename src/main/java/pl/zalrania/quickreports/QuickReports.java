/*
 * Bukkit entry point that sets the report plugin up on enable and tears it down on disable.
 * onEnable registers the join listener and the executors for report and reports, registers five
 * named YAML configs, loads them and runs Data.load. It then copies the message templates from the
 * Msgs config into static ChatUtil fields, which the commands and the listener read later. When
 * the MySQL flag in MySQLSettings is on, it creates the table if needed and writes each report
 * held by ReportUtils to the database.
 */
package pl.zalrania.quickreports;

import java.sql.SQLException;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import pl.zalrania.quickreports.commands.ManagerReportCommand;
import pl.zalrania.quickreports.commands.NewReportCommand;
import pl.zalrania.quickreports.listeners.JoinEvent;
import pl.zalrania.quickreports.methods.MySQL;
import pl.zalrania.quickreports.utils.ChatUtil;
import pl.zalrania.quickreports.utils.Config;
import pl.zalrania.quickreports.utils.Data;

public class QuickReports extends JavaPlugin {

    private static QuickReports instance;

    @Override
    public void onEnable() {
        instance = this;
        System.out .println("RUN");

        Bukkit.getPluginManager().registerEvents(new JoinEvent(),this);

        // getCommand returns null for a name the plugin descriptor does not declare, so both
        // report and reports must be listed there.
        this.getCommand("report").setExecutor(new NewReportCommand());
        this.getCommand("reports").setExecutor(new ManagerReportCommand());

        Config.registerConfig("Reports", "Reports.yml", getInst());
        Config.registerConfig("Archive", "Archive.yml", getInst());
        Config.registerConfig("Config", "Configuration.yml", getInst());
        Config.registerConfig("Msgs", "Messages.yml", getInst());
        Config.registerConfig("MySQLSettings", "MySQLConnectionSettings.yml", getInst());
        Config.loadAll();
        Data.load();

        // msgs
        ChatUtil.invalidID = Config.getConfig("Msgs").getString("invalidID");
        // The templates are read once per enable, so edits to Messages.yml take effect only after
        // the next enable, for example through /reports reload.
        ChatUtil.noPer = Config.getConfig("Msgs").getString("noPermission");
        ChatUtil.corrU = Config.getConfig("Msgs").getString("correctUsage");
        ChatUtil.oPlayer = Config.getConfig("Msgs").getString("onlyPlayer");
        ChatUtil.reload = Config.getConfig("Msgs").getString("reloaded");
        ChatUtil.wSent = Config.getConfig("Msgs").getString("wasSent");
        ChatUtil.remove = Config.getConfig("Msgs").getString("remove");
        ChatUtil.amount = Config.getConfig("Msgs").getString("amount");
        ChatUtil.transToArchive = Config.getConfig("Msgs").getString("transferToArchive");
        ChatUtil.Reporter = Config.getConfig("Msgs").getString("Reporter");
        ChatUtil.Reported = Config.getConfig("Msgs").getString("Reported");
        ChatUtil.Reason = Config.getConfig("Msgs").getString("Reason");
        ChatUtil.Date = Config.getConfig("Msgs").getString("Date");
        ChatUtil.Import = Config.getConfig("Msgs").getString("import");
        ChatUtil.Export = Config.getConfig("Msgs").getString("export");

        // This check comes after loadAll because both the flag and the connection settings are
        // read from MySQLSettings. An SQLException from saving is printed and enabling carries on.
        if (Config.getConfig("MySQLSettings").getBoolean("MySQL")) {
            MySQL.checkTable();
            try {
                MySQL.saveDataAll();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public static QuickReports getInst() {
        return instance;
    }

    @Override
    public void onDisable() {
        System.out.println("STOP");
        Config.unregisterConfig("Reports");
        Config.unregisterConfig("Archive");
        Config.unregisterConfig("Config");
        Config.unregisterConfig("Msgs");
        Config.unregisterConfig("MySQLSettings");
        Config.saveAll();
    }
}
