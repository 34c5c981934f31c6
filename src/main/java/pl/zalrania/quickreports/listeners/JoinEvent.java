/*
 * When a player joins and the sendReportsOnJoin flag in the Config config is on, tells players
 * holding qreports.join the Reports Amount counter through the amount template. It runs at HIGHEST
 * priority among join handlers.
 */
package pl.zalrania.quickreports.listeners;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

import pl.zalrania.quickreports.utils.ChatUtil;
import pl.zalrania.quickreports.utils.Config;

public class JoinEvent implements Listener {

    @EventHandler (priority = EventPriority.HIGHEST)
    public void onJoin (PlayerJoinEvent e) {
        if (Config.getConfig("Config").getBoolean("sendReportsOnJoin")) {

            if (e.getPlayer().hasPermission("qreports.join")) {

                int am = Config.getConfig("Reports").getInt("Amount");
                ChatUtil.sendMessage(e.getPlayer(), ChatUtil.amount.replace("{AMOUNT}", String.valueOf(am)));
            }
        }
    }
}
