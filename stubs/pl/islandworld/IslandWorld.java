/* Stand-in for the IslandWorld plug-in: islands by owner name and the player command /island. */
package pl.islandworld;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import pl.islandworld.api.events.IslandCloseEvent;
import pl.islandworld.api.events.IslandDeleteEvent;
import pl.islandworld.entity.SimpleIsland;

public class IslandWorld implements CommandExecutor {
	private static IslandWorld instance;
	private final Map<String, SimpleIsland> islands = new HashMap<String, SimpleIsland>();

	/** Starts the stand-in on that server, or leaves IslandWorld out when not wanted. */
	public static void setUp(Server server, boolean wanted) {
		instance = wanted ? new IslandWorld() : null;
		if (wanted) {
			server.register("island", "/island create|open|close|delete|visit <owner>", instance);
		}
	}

	public static boolean isRunning() {
		return instance != null;
	}

	public static SimpleIsland getIsland(String owner) {
		return instance.islands.get(owner.toLowerCase());
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!(sender instanceof Player) || args.length == 0) {
			return false;
		}
		String action = args[0].toLowerCase();
		SimpleIsland island = getIsland(sender.getName());
		if (action.equals("visit") && args.length == 2) {
			SimpleIsland target = getIsland(args[1]);
			sender.sendMessage(target == null ? "There is no island of " + args[1] : "You visit the island of " + target.getOwner());
		} else if (action.equals("create")) {
			if (island == null) {
				islands.put(sender.getName().toLowerCase(), new SimpleIsland(sender.getName()));
			}
			sender.sendMessage(island == null ? "Island created." : "You already have an island.");
		} else if (island == null) {
			sender.sendMessage("You don't have an island.");
		} else if (action.equals("open")) {
			island.setOpenedOffline(true);
			sender.sendMessage("Island opened offline.");
		} else if (action.equals("close")) {
			island.setOpenedOffline(false);
			sender.sendMessage("Island closed.");
			Bukkit.getServer().getPluginManager().callEvent(new IslandCloseEvent(island.getOwner()));
		} else if (action.equals("delete")) {
			islands.remove(sender.getName().toLowerCase());
			sender.sendMessage("Island deleted.");
			Bukkit.getServer().getPluginManager().callEvent(new IslandDeleteEvent(island.getOwner()));
		} else {
			return false;
		}
		return true;
	}
}
