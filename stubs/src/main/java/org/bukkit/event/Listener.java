// Stand-in of the Bukkit API (no registry here serves it): only what the plug-in calls.
package org.bukkit.event;

public interface Listener {
}
