/* Stand-in for the Minecraft server's Bukkit API: a player clicks a slot of an open inventory. */
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
	private final Inventory inventory;
	private final Player who;
	private final ItemStack item;
	private boolean cancelled;

	/**
	 * Bukkit's takes view, slot and click kind; this takes the item itself.
	 */
	public InventoryClickEvent(Inventory inventory, Player who, ItemStack item) {
		this.inventory = inventory;
		this.who = who;
		this.item = item;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public Player getWhoClicked() {
		return who;
	}

	public ItemStack getCurrentItem() {
		return item;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
