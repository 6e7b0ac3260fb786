/*
 * Handles /shoplist for in-game players by dispatching on the first argument to add, list or
 * remove, and shows usage otherwise. Each subcommand checks its own islandworld.shoplist
 * permission and reads or changes the plugin's shared shop map directly. The list subcommand opens
 * a two-row inventory: the top row holds up to nine player heads for the requested zero-based
 * page, and the bottom row holds previous and next panes whose lore names the command for the
 * neighbouring page. The add subcommand joins the remaining words into a message and sets an
 * expiry from day counts in the display-time config section.
 */
package pl.galnerel.commands;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

import pl.islandworld.api.IslandWorldApi;
import pl.islandworld.entity.SimpleIsland;
import pl.galnerel.IWShopList;
import pl.galnerel.entity.Shop;

public class ShopList implements CommandExecutor {

	private final IWShopList plugin;
	/**
	 * Formats each shop's displayTo millis as year-month-day hour:minute in the server's default
	 * time zone.
	 */
	private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	public ShopList(IWShopList plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] split) {
		// check plugin instance
		if (plugin == null) {
			return false;
		}
		// only in-game
		if (!(sender instanceof Player)) {
			// A console sender gets false, so Bukkit prints the plugin.yml usage instead.
			return false;
		}
		// convert
		final Player player = (Player) sender;
		// arguments
		String param1 = null, param2 = null;
		if (split.length >= 1) {
			param1 = split[0];
		}
		if (split.length >= 2) {
			param2 = split[1];
		}

		// command: /shoplist
		if (param1 == null) {
			showUsage(player);
		} else if (param1.equalsIgnoreCase("add")) {
			// /shoplist add <message> - add to list
			commandShopListAdd(player, split);
		} else if (param1.equalsIgnoreCase("list")) {
			// /shoplist list <page> - show shopList GUI
			showShopList(player, param2);
		} else if (param1.equalsIgnoreCase("remove")) {
			// /shoplist remove - remove from list
			removeFromShopList(player);
		} else {
			showUsage(player);
		}
		// Handled here, so Bukkit prints no plugin.yml usage.
		return true;
	}

// command: /shoplist remove - remove from list
	private boolean removeFromShopList(Player player) {
		if (!player.hasPermission("islandworld.shoplist.remove")) {
			return plugin.showError(player, plugin.getLoc("error-no-perms"));
		}
		// null or empty?
		if (plugin.getShopList() == null || plugin.getShopList().isEmpty()) {
			return plugin.showError(player, "ShopList is empty!");
		}

		// The key is the player's name with its case unchanged, matching what commandShopListAdd
		// stores.
		if (plugin.getShopList().containsKey(player.getName())) {
			plugin.getShopList().remove(player.getName());
			plugin.showMessage(player, "Removed from ShopList");
		} else {
			plugin.showError(player, "You are not on ShopList!");
		}

		// The result is not used by onCommand, which always returns true.
		return false;
	}
// open GUI with list

	private boolean showShopList(Player player, String page) {
		if (!player.hasPermission("islandworld.shoplist.list")) {
			return plugin.showError(player, plugin.getLoc("error-no-perms"));
		}
		// null or empty?
		if (plugin.getShopList() == null || plugin.getShopList().isEmpty()) {
			return plugin.showError(player, "ShopList is empty!");
		}

		int from = 0;
		// A missing or non-numeric page leaves from at 0, the first page.
		if (plugin.isDigit(page)) {
			// Any nine-digit string fits an int, while longer ones could overflow Integer.valueOf,
			// so they are clamped and then pulled back to the last page below.
			from = page.length() > 9 ? Integer.MAX_VALUE : Integer.valueOf(page);
		}
		// Zero-based index of the last page: 10 shops give (10-1)/9 = 1, so pages 0 and 1; 9 shops
		// give 0.
		int max = (plugin.getShopList().size() - 1) / 9;
		// Multiplying as a long keeps Integer.MAX_VALUE * 9 from overflowing.
		long start = from * 9L;
		// A page past the end shows the last page instead: with 10 shops, page 5 gives start 45 >
		// 9, so from becomes 1 and start becomes 9.
		if (max * 9 < start) {
			from = max;
			start = from * 9;
		}
// create GUI
		final Inventory inv = Bukkit.createInventory(null, 2 * 9, ChatColor.BLUE + "" + ChatColor.BOLD + "Shop List " + (from + 1) + "/" + (max + 1));
		int c = 0, iloc = 0;
		// HashMap iteration order decides which shops fall on which page, so adding or removing a
		// shop can move others between pages.
		for (Map.Entry<String, Shop> e : plugin.getShopList().entrySet()) {
			String p = e.getKey();
			Shop s = e.getValue();

			if (p == null || s == null) {
				continue;
			}

			// c counts the entries passed so far, and only those at index start or later fill
			// slots 0 to 8.
			if (c >= start) {

// add to inv.
				List<String> lore = new ArrayList<String>();
				// The damage value picks the player-head variant of the skull item.
				final ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) SkullType.PLAYER.ordinal());
				final SkullMeta meta = (SkullMeta) skull.getItemMeta();
//add info
				if (s.getMessage() != null && !s.getMessage().isEmpty()) {
					lore.add(ChatColor.AQUA + "--- info ---");
					lore.add(s.getMessage());
					lore.add(ChatColor.AQUA + "--- ^^^ ---");
				}
				// The expiry is shown only to ops, holders of the display permission, and the
				// shop's own player, matched ignoring case.
				if (player.isOp() || player.hasPermission("islandworld.shoplist.display") || player.getName().equalsIgnoreCase(p)) {
					lore.add(ChatColor.GREEN + "Display to:");
					lore.add(ChatColor.DARK_PURPLE + simpleDateFormat.format(s.getDisplayTo()));
				}
				lore.add(ChatColor.GREEN + "Visit count: ");
				lore.add(ChatColor.RED + "" + s.getTeleportCount() + ChatColor.DARK_PURPLE + " times");
				lore.add(ChatColor.GREEN + "Visit command: ");
				lore.add(ChatColor.RED + "/island visit " + p);
				// create item
				meta.setOwner(s.getOwner());
				meta.setDisplayName(ChatColor.GOLD + "Shop Info: " + ChatColor.YELLOW + s.getOwner());
				meta.setLore(lore);
				skull.setItemMeta(meta);
				// add to inv
				inv.setItem(iloc, skull);
				// next
				iloc++;
			}
			c++;
			// check space
			if (iloc >= 9) {
				// Stopping after nine heads keeps the bottom row free for the navigation panes.
				break;
			}
		}

		if (from > 0) {
			// Placed in the first bottom-row slot only when an earlier page exists.
			ItemStack info = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 2);							// magenta
			final ItemMeta paneMeta = info.getItemMeta();
			List<String> prev = new ArrayList<String>();
			prev.add("<--");
			prev.add("Previous");
			prev.add(ChatColor.RED + "/shoplist list " + String.valueOf(from - 1));
			paneMeta.setDisplayName("Previous");
			paneMeta.setLore(prev);
			info.setItemMeta(paneMeta);
			inv.setItem(9, info);
		}

		if (from < max) {
			// Placed in the last slot only when a later page exists, since from < max.
			ItemStack info = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 2);							// magenta
			final ItemMeta paneMeta = info.getItemMeta();
			List<String> next = new ArrayList<String>();
			next.add("-->");
			next.add("Next");
			next.add(ChatColor.RED + "/shoplist list " + String.valueOf(from + 1));
			paneMeta.setDisplayName("Next");
			paneMeta.setLore(next);
			info.setItemMeta(paneMeta);
			inv.setItem(17, info);
		}

		player.openInventory(inv);
		return false;
	}

	/*
	 * Command /shoplist add <message>
	 */
	private boolean commandShopListAdd(Player player, String[] split) {
		// perms
		if (!player.hasPermission("islandworld.shoplist.add")) {
			return plugin.showError(player, plugin.getLoc("error-no-perms"));
		}

		// build message from remaining arguments
		StringBuilder builder = new StringBuilder();
		// Joins the arguments after "add" with single spaces and no trailing space: "/shoplist add
		// best prices" gives "best prices", and a bare "add" gives an empty message, which the
		// list view then shows without the info lines.
		for (int i = 1; i < split.length; i++) {
			if (i == split.length - 1) {
				builder.append(split[i]);
			} else {
				builder.append(split[i] + " "); // separate words with spaces
			}
		}

		// add
		if (!plugin.getShopList().containsKey(player.getName())) {
			// check 
			SimpleIsland island = IslandWorldApi.getIsland(player.getName().toLowerCase(), false);
			// The island is looked up by the lowercased name, while the map key below keeps the
			// name's case.
			if (island != null) {
				if (island.isOpenedOffline()) {
					final long time = getPlayerTime(player);
					plugin.getShopList().put(player.getName(), new Shop(player, builder.toString(), time));
					plugin.showMessage(player, "Added to Shop List.");
				} else {
					plugin.showError(player, "Island must be opened offline!");
				}
			} else {
				plugin.showError(player, "You don't have island.");
			}
		} else {
			plugin.showError(player, "You are already on Shop List!");
		}
		return false;
	}

	private long getPlayerTime(Player player) {
		// One day is the floor, because a config value only replaces it when it is larger.
		int days = 1;
		// get config
		Set<String> lista = plugin.getConfig().getConfigurationSection("display-time").getKeys(false);
		if (lista != null && !lista.isEmpty()) {
			for (String key : lista) {
				// permission
				String perm = "islandworld.shoplist.displaytime." + key.toLowerCase();
				// days
				int num = plugin.getConfig().getInt("display-time." + key, 0);
				// check
				if (player.hasPermission(perm) && num > days) {
					// The largest day count among permissions the player holds wins: with vip: 7
					// and mvp: 14, a player holding both gets 14 days. A key whose value is not an
					// int reads as 0 and is ignored.
					days = num;
				}
			}
		}
		// The 24L makes the product a long, so 14 days add 1,209,600,000 ms without int overflow.
		return System.currentTimeMillis() + (days * 24L * 60 * 60 * 1000); // millis
	}

	/*
	 * OTHER TOOLS
	 */
	// show usage
	private void showUsage(Player player) {
		plugin.showMessage(player, ChatColor.GOLD + plugin.getName() + " v" + plugin.getDescription().getVersion());
		plugin.showMessage(player, ChatColor.GOLD + "Usage:");
		plugin.showMessage(player, "/shoplist - show command list");
		plugin.showMessage(player, "/shoplist list <page> - show shop list");
		plugin.showMessage(player, "/shoplist add <message> - add your island to shoplist");
		plugin.showMessage(player, "/shoplist remove - remove your island from shoplist");		
	}
}
