// Stand-in of the Bukkit API (no registry here serves it): only what the plug-in calls.
package org.bukkit.command;

/** A command that plugin.yml declares; the server hands what is typed to its executor. */
public class PluginCommand extends Command {

    private CommandExecutor executor;

    public PluginCommand(String name) {
        super(name);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        // No usage text on false, unlike Bukkit.
        return executor != null && executor.onCommand(sender, this, label, args);
    }
}
