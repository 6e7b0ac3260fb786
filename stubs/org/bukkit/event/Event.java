/* Stand-in for the Minecraft server's Bukkit API: the base of all events. */
package org.bukkit.event;

public abstract class Event {
}
