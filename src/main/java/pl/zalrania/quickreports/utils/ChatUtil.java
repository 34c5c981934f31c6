/*
 * Holds configurable message texts as static strings. sendMessage sends text to a command sender
 * after turning '&' colour codes into Bukkit colour codes.
 */
package pl.zalrania.quickreports.utils;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class ChatUtil {
	
	public static String invalidID;
	public static String noPer;
	public static String corrU;
	public static String oPlayer;
	public static String reload;
	public static String wSent;
	public static String remove;
	public static String amount;
	public static String transToArchive;
	public static String Reporter;
	public static String Reported;
	public static String Reason;
	public static String Date;
	public static String Import;
	public static String Export;

	/**
	 * For example, "&cNo" reaches the sender as a red "No".
	 */
	public static void sendMessage(CommandSender p, String s) { 
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', s)); 
	}

}
