/*
 * Prints a fixed help listing for the /reports subcommands to a sender. It starts with a gray
 * divider and a blue title, then shows each usage in green followed by its meaning in red, and
 * ends with a closing divider.
 */
package pl.zalrania.quickreports.utils;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class CommandsList {
	
	/**
	 * Colours come from ChatColor prefixes rather than '&' translation, and none of this text
	 * comes from the configurable ChatUtil strings.
	 */
	public static void send(CommandSender sender) {
		sender.sendMessage(ChatColor.GRAY + "---------------------------------------------------");
		sender.sendMessage(ChatColor.BLUE + "QuickReports");
		sender.sendMessage(ChatColor.GREEN + "  /reports <remove> <ID> "+ ChatColor.RED + "Remove report");
		sender.sendMessage(ChatColor.GREEN + "  /reports <check> <ID> "+ ChatColor.RED + "Check details");
		sender.sendMessage(ChatColor.GREEN + "  /reports < archive> <ID> "+ ChatColor.RED + "Transfer to archive");
		sender.sendMessage(ChatColor.GREEN + "  /reports <import> "+ ChatColor.RED + "Import all reports from MySQL");
		sender.sendMessage(ChatColor.GREEN + "  /reports <export> "+ ChatColor.RED + "Export all reports to MySQL");
		sender.sendMessage(ChatColor.GREEN + "  /reports <amount> "+ ChatColor.RED + "Check amount");
		sender.sendMessage(ChatColor.GREEN + "  /reports <reload> "+ ChatColor.RED + "Reload plugin");
		sender.sendMessage(ChatColor.GRAY + "---------------------------------------------------");
	}

}
