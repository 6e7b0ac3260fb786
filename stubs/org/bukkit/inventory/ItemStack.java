/* Stand-in for the Minecraft server's Bukkit API: an item with its name and lore. */
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {
	private ItemMeta meta;

	/**
	 * amount and data are ignored; Bukkit keeps both.
	 */
	public ItemStack(Material type, int amount, short data) {
		meta = type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
	}

	public ItemMeta getItemMeta() {
		return meta;
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta;
	}
}
