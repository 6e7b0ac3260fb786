/* Stand-in for the Minecraft server's Bukkit API: static access to the running stand-in server. */
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	/**
	 * The holder is ignored here; in Bukkit it becomes the inventory's holder.
	 */
	public static Inventory createInventory(Object holder, int size, String title) {
		return new Inventory(size, title);
	}

	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}
}
