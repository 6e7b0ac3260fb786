/*
 * Keeps an in-memory map from player name to Shop and shares it by reference with the /shoplist
 * executor and the two listeners through getShopList. On enable it writes the default config if
 * none exists and re-saves it. It then requires the IslandWorld API and reloads shoplist.dat,
 * keeping only shops whose island is opened offline and whose display time has not passed, before
 * registering the command and listeners. On disable it writes the map back, and the show* helpers
 * give callers coloured chat output.
 */
package pl.galnerel;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

import pl.islandworld.api.IslandWorldApi;
import pl.islandworld.entity.SimpleIsland;
import pl.galnerel.commands.ShopList;
import pl.galnerel.entity.Shop;
import pl.galnerel.listeners.InventoryListener;
import pl.galnerel.listeners.IslandWorldListeners;

public class IWShopList extends JavaPlugin {

	public static boolean DEBUG = false;
	/**
	 * Callers such as ShopList add and remove entries in this same map, so what onDisable saves
	 * reflects all of their changes.
	 */
	private Map<String, Shop> shopList = new HashMap<String, Shop>();

	@Override
	public void onEnable() {
		// must-have "config.yml"	
		File f = new File(getDataFolder(), "config.yml");
		if (!f.exists()) {
			// Runs only when the file is missing, so an edited config.yml is never replaced by the
			// bundled default.
			this.saveDefaultConfig();
			getLogger().info("Writing default config to file.");
		}
		// save values from file to memory (+copydefaults and copyheader)
		saveOurConfig(f);

		// IslandWorld API is required
		if (!IslandWorldApi.isInitialized()) {
			showWarn("IslandWorldAPI not ready, cannot start!", true);
			// Returning here leaves the command and listeners unregistered and the map empty.
			return;
		}
		// load all 
		loadShopList();

		// register command
		this.getCommand("shoplist").setExecutor(new ShopList(this));
		getServer().getPluginManager().registerEvents(
				new InventoryListener(this), this);
		getServer().getPluginManager().registerEvents(
				new IslandWorldListeners(this), this);

		// show loaded values
		getLogger().info("Loaded " + shopList.size() + " shops.");
		// info
		getLogger().info("Plugin enabled");
	}

	@Override
	public void onDisable() {
		// save to export file		
		saveShopList();

		// inform
		getLogger().info("Plugin disabled.");
	}

	private void loadShopList() {
		// Loading only into an empty map means a repeated call cannot overwrite entries already
		// added in this session.
		if (shopList.isEmpty())
		{
			final File file = new File(getDataFolder(), "shoplist.dat");
			if (file.exists()) {
				HashMap<String, Shop> tmpList = new HashMap<String, Shop>();
				try {
					tmpList = (HashMap<String, Shop>) SLAPI.load(getDataFolder() + "/shoplist.dat");
				} catch (Exception e) {
					// On a failed read tmpList stays the empty map created above, so no shops are
					// loaded.
					getLogger().warning("Error: " + e.getMessage());
				}
				for (Map.Entry<String, Shop> entry : tmpList.entrySet()) {
					String owner = entry.getKey();
					Shop shop = entry.getValue();
					SimpleIsland island = IslandWorldApi.getIsland(owner, false);
					// A shop whose displayTo is earlier than now, or whose island is gone or not
					// opened offline, is dropped here, so expired shops disappear on restart.
					if (island != null && island.isOpenedOffline() && shop.getDisplayTo() > System.currentTimeMillis()) {
						shopList.put(owner, shop);
					}
				}
			}
		}
	}

	private void saveShopList() {
		// An empty list is saved too, so removed shops stay removed; a start without IslandWorld
		// never loaded the list and leaves shoplist.dat as it is.
		if (shopList != null && (!shopList.isEmpty() || IslandWorldApi.isInitialized())) {
			try {
				SLAPI.save(shopList, getDataFolder() + "/shoplist.dat");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public boolean showError(CommandSender sender, String text) {
		if (sender != null) {
			sender.sendMessage(ChatColor.RED + text);
		}
		// Returning false lets command code write "return plugin.showError(...)" in one step.
		return false;
	}

	public boolean showMessage(CommandSender sender, String text) {
		if (sender != null) {
			sender.sendMessage(ChatColor.GREEN + text);
		}
		return false;
	}

	public boolean showOpMessage(CommandSender sender, String text) {
		if (sender != null) {
			sender.sendMessage(ChatColor.GRAY + text);
		}
		return false;
	}

	public Map<String, Shop> getShopList() {
		return shopList;
	}

	// show warn
	private void showWarn(String msg, boolean isError) {
		getLogger().warning("============================");
		if (isError) {
			getLogger().warning("ERROR");
		}
		getLogger().warning(msg);
		getLogger().warning("============================");
	}

	public void debug(String text) {
		if (DEBUG) {
			getLogger().info(text);
		}
	}

	/*
	 * OTHER
	 */
	// save configuration
	private void saveOurConfig(File f) {
		this.getConfig().options().copyHeader(true);
		// copyDefaults adds default keys missing from the file to the live config, so the save
		// below writes them into config.yml.
		this.getConfig().options().copyDefaults(true);
//reSave values from file
		try {
			getConfig().save(f);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * True only for a non-empty string of digits; no sign is accepted, but a very long digit
	 * string still passes.
	 */
	public boolean isDigit(String s) {
		if (s == null || s.isEmpty()) {
			return false;
		}
		boolean b = true;
		final char[] text = s.toCharArray();
		// Stops at the first non-digit, so "12a" and "-5" both give false.
		for (int i = 0; i < text.length; i++) {
			if (!Character.isDigit(text[i])) {
				b = false;
				break;
			}
		}
		return b;
	}

	public String getLoc(String loc) {
		if (loc.equalsIgnoreCase("error-no-perms")) {
			return "You don't have permission to run that command!";
		}
		// Only one key is known; any other key yields a marker string, so "x" gives "NO_LOC_FORx".
		return "NO_LOC_FOR" + loc;
	}
}
