/* Stand-in for the Minecraft server's Bukkit API: the kind of head an item shows. */
package org.bukkit;

public enum SkullType {
	/**
	 * Only PLAYER here; Bukkit also has other head kinds.
	 */
	PLAYER
}
