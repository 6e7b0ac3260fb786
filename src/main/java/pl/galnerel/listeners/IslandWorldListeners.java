/*
 * Removes a player's listing from the plugin's shop list when their island is deleted or closed.
 * If the owner is online, it tells them in chat. Both handlers follow the same steps, and events
 * without an owner name are ignored.
 */
package pl.galnerel.listeners;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

import pl.islandworld.api.events.IslandCloseEvent;
import pl.islandworld.api.events.IslandDeleteEvent;
import pl.galnerel.IWShopList;

public class IslandWorldListeners implements Listener {
	/**
	 * Static, so each newly built listener replaces the plugin reference shared by all instances.
	 */
	private static IWShopList plugin;

	public IslandWorldListeners(IWShopList plug) {
		plugin = plug;
	}

	@EventHandler
	public void onIslandDelete(IslandDeleteEvent event) {
		plugin.debug("OnIslandDelete");
		String player_name = event.getOwnerName();
		if (player_name != null) {
			plugin.getShopList().remove(player_name);
			Player ply = Bukkit.getPlayer(player_name);
			if (ply != null && ply.isOnline()) {
				plugin.showMessage(ply, ChatColor.RED + "IWShopList: " + ChatColor.YELLOW + "Removed from ShopList");
			}

		}
	}

	@EventHandler
	public void onIslandClose(IslandCloseEvent event) {
		plugin.debug("OnIslandClose");
		String player_name = event.getOwnerName();
		if (player_name != null) {
			plugin.getShopList().remove(player_name);
			Player ply = Bukkit.getPlayer(player_name);
			if (ply != null && ply.isOnline()) {
				plugin.showMessage(ply, ChatColor.RED + "IWShopList: " + ChatColor.YELLOW + "Removed from ShopList");
			}
		}
	}
}
