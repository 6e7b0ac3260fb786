/* Stand-in for the Minecraft server's Bukkit API: a head item, skinned as its owner. */
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {
	private String owner;

	public void setOwner(String owner) {
		this.owner = owner;
	}
}
