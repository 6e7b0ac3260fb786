/* Stand-in for the Minecraft server's Bukkit API: the item types the plug-in uses. */
package org.bukkit;

public enum Material {
	/**
	 * Only two types here; Bukkit's enum lists every item.
	 */
	SKULL_ITEM, STAINED_GLASS_PANE
}
