/* Stand-in for the Minecraft server's Bukkit API: an online player; an operator has every permission. */
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player extends CommandSender {
	private final Set<String> permissions = new HashSet<String>();
	private boolean op;
	private Inventory open;

	public Player(String name) {
		super(name);
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public boolean hasPermission(String permission) {
		return op || permissions.contains(permission.toLowerCase());
	}

	public void addPermission(String permission) {
		permissions.add(permission.toLowerCase());
	}

	/**
	 * Bukkit's isOnline turns false once the player leaves; here it is always true.
	 */
	public boolean isOnline() {
		return true;
	}

	public Inventory getOpenInventory() {
		return open;
	}

	public void openInventory(Inventory inventory) {
		open = inventory;
		sendMessage("opens " + inventory.getName());
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			ItemStack item = inventory.getItem(slot);
			if (item != null) {
				StringBuilder line = new StringBuilder("  " + slot + ": " + item.getItemMeta().getDisplayName());
				for (String lore : item.getItemMeta().getLore()) {
					line.append(" | ").append(lore);
				}
				sendMessage(line.toString());
			}
		}
	}

	public void closeInventory() {
		open = null;
	}
}
