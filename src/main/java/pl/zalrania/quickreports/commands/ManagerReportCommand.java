/*
 * Handles the admin /reports command, which needs the qreports.admin permission. Two-argument
 * forms take a subcommand and a numeric report ID: check prints the report, remove deletes it
 * through RemoveMethod, and archive moves it through TransferToArchive. Each of these first
 * requires a List.<id> entry in the Reports config. One-argument forms are amount, reload, import
 * through Data.importReports, and export to MySQL. Any other argument count or unknown subcommand
 * gets the command list from CommandsList.send.
 */
package pl.zalrania.quickreports.commands;

import java.sql.SQLException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

import pl.zalrania.quickreports.QuickReports;
import pl.zalrania.quickreports.methods.MySQL;
import pl.zalrania.quickreports.methods.RemoveMethod;
import pl.zalrania.quickreports.methods.TransferToArchive;
import pl.zalrania.quickreports.object.Report;
import pl.zalrania.quickreports.utils.ChatUtil;
import pl.zalrania.quickreports.utils.CommandsList;
import pl.zalrania.quickreports.utils.Config;
import pl.zalrania.quickreports.utils.Data;

public class ManagerReportCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("reports")) {

            if (sender.hasPermission("qreports.admin")) {
                if (args.length == 2) {
                    try {
                        // The ID is parsed before the subcommand is checked, so a non-numeric
                        // second argument always gives invalidID, even with an unknown first word.
                        // For example, /reports foo x answers invalidID, not the command list, and
                        // /reports check 007 looks up List.7.
                        int id = Integer.parseInt(args[1]);

                        if (args[0].equalsIgnoreCase("check")) {
                            // A report exists here only if the Reports config has a List.<id>
                            // section; /reports check 7 needs a List.7 entry.
                            if (Config.getConfig("Reports").get("List."+ id) != null) {

                                Report r = Report.get(id);
                                sender.sendMessage(ChatColor.GRAY + "---------------------------------------------------");

                                sender.sendMessage(ChatColor.BLUE + "Report ID " + id + ":");
                                sender.sendMessage(ChatColor.GREEN + "  " + ChatUtil.Reporter + ": " + ChatColor.RED + r.getReporter());
                                sender.sendMessage(ChatColor.GREEN + "  " + ChatUtil.Reported + ": " + ChatColor.RED + r.getReported());
                                sender.sendMessage(ChatColor.GREEN + "  " + ChatUtil.Reason + ": " + ChatColor.RED + r.getReason());
                                sender.sendMessage(ChatColor.GREEN + "  " + ChatUtil.Date + ": " + ChatColor.RED + r.getDate());

                                sender.sendMessage(ChatColor.GRAY + "---------------------------------------------------");
                            } else {
                                ChatUtil.sendMessage(sender, ChatUtil.invalidID);
                            }
                        } else if (args[0].equalsIgnoreCase("remove")) {
                            if (Config.getConfig("Reports").get("List." + id) != null) {
                                RemoveMethod.remove(id);
                                ChatUtil.sendMessage(sender, ChatUtil.remove.replace("{ID}", String.valueOf(id)));
                            } else {
                                ChatUtil.sendMessage(sender,ChatUtil.invalidID);
                            }
                        } else if (args[0].equalsIgnoreCase("archive")) {
                            if (Config.getConfig("Reports").get("List." + id) != null) {
                                TransferToArchive.transfer(id);
                                ChatUtil.sendMessage(sender, ChatUtil.transToArchive.replace("{ID}", String.valueOf(id)));
                            } else {
                                ChatUtil.sendMessage(sender,ChatUtil.invalidID);
                            }
                        } else {
                            CommandsList.send(sender);
                        }
                    } catch (NumberFormatException e) {
                        ChatUtil.sendMessage(sender, ChatUtil.invalidID);
                    }
                } else if (args.length == 1) {
                    if (args[0].equalsIgnoreCase("amount")) {
                        // Amount is the counter that NewReportMethod raises by one to pick each
                        // new report's ID. It is shown as it is stored.
                        int am = Config.getConfig("Reports").getInt("Amount");
                        ChatUtil.sendMessage(sender, ChatUtil.amount.replace("{AMOUNT}", String.valueOf(am)));
                    } else if (args[0].equalsIgnoreCase("reload")) {
                        // Going through the plugin manager runs onDisable and then onEnable, so
                        // the configs and the ChatUtil message fields are read again. The reply is
                        // sent afterwards, so it uses the freshly loaded reloaded text.
                        Bukkit.getPluginManager().disablePlugin(QuickReports.getInst());
                        Bukkit.getPluginManager().enablePlugin(QuickReports.getInst());
                        ChatUtil.sendMessage(sender, ChatUtil.reload);
                    } else if (args[0].equalsIgnoreCase("import")) {
                        try {
                            // If import or export throws an SQLException, it is printed to the
                            // console and the sender gets no reply.
                            Data.importReports();
                            ChatUtil.sendMessage(sender, ChatUtil.Import);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    } else if (args[0].equalsIgnoreCase("export")) {
                        try {
                            // checkTable runs first so that the Reports table exists before
                            // saveDataAll upserts each report.
                            MySQL.checkTable();
                            MySQL.saveDataAll();
                            ChatUtil.sendMessage(sender, ChatUtil.Export);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    } else {
                        CommandsList.send(sender);
                    }
                } else {
                    CommandsList.send(sender);
                }
            } else {
                ChatUtil.sendMessage(sender, ChatUtil.noPer);
            }
        }
        // Returns true whatever branch ran: every branch answers the sender itself, so the server
        // adds no usage line.
        return true;
    }
}
