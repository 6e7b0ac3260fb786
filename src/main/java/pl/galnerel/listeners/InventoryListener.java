/*
 * Handles clicks in inventories whose title starts with the blue bold "Shop List " prefix. A click
 * on a shop-info item or on a Previous/Next item cancels the click and closes the inventory. If
 * the item's last lore line starts with a red command prefix, the player then runs that command.
 * Shop-info clicks also add a visit to the named owner's shop unless the clicker is that owner.
 */
package pl.galnerel.listeners;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import pl.galnerel.IWShopList;

public class InventoryListener implements Listener {
	private final IWShopList plugin;

	public InventoryListener(IWShopList iw) {
		plugin = iw;
	}

	@EventHandler
	public void onInventoryClickEvent(InventoryClickEvent event) {
		String invname = event.getInventory().getName();
		if (invname.startsWith(ChatColor.BLUE + "" + ChatColor.BOLD + "Shop List ")) {
			Player player = (Player) event.getWhoClicked();
			ItemStack item = event.getCurrentItem();
			if (player != null && item != null) {
				ItemMeta meta = item.getItemMeta();
				if (meta != null && meta.getDisplayName() != null) {
					String itemName = meta.getDisplayName();
					if (itemName.startsWith(ChatColor.GOLD + "Shop Info: " + ChatColor.YELLOW)) {
						event.setCancelled(true);
						player.closeInventory();
						runLastIfMatch(meta, player, ChatColor.RED + "/island visit ");
						incrementLast(player, meta);
					} else if (itemName.equals("Previous") || itemName.equals("Next")) {
						event.setCancelled(true);
						player.closeInventory();
						runLastIfMatch(meta, player, ChatColor.RED + "/shoplist list ");
					}
				}
			}
		}
	}

	public void incrementLast(Player player, ItemMeta meta) {
		String match = meta.getLore().get(meta.getLore().size() - 1);
		if (match.startsWith(ChatColor.RED + "/island visit ")) {
			match = ChatColor.stripColor(match);
			// Once colour is stripped, "/island visit " is 14 characters, so only the owner name
			// remains; for example, "/island visit Steve" becomes "Steve".
			match = match.substring(14);
			if (player.getName().equalsIgnoreCase(match)) {
				// player clicked on own shop.
				return;
			}
			// A name with no shop makes get return null, and the resulting exception is swallowed,
			// so no count changes.
			try {
				plugin.getShopList().get(match).incVisits();
			} catch (Exception exc) {

			}

		}
	}

	public void runLastIfMatch(ItemMeta meta, Player player, String match) {
		String com = meta.getLore().get(meta.getLore().size() - 1);
		if (com.startsWith(match)) {
			// we have a run command.
			com = ChatColor.stripColor(com).substring(1);
			plugin.debug("Player " + player.getName() + " runs command [" + com + "]");
			Bukkit.getServer().dispatchCommand(player, com);

		}
	}
}
