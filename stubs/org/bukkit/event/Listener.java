/* Stand-in for the Minecraft server's Bukkit API: marks a class with event handlers. */
package org.bukkit.event;

public interface Listener {
}
