/*
 * Stand-in for the Minecraft server: it sets up the IslandWorld stand-in, loads the plug-in that
 * plugin.yml names as a server would, and runs the lines typed on standard input (see README).
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import pl.islandworld.IslandWorld;

public class Server {
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final PluginManager pluginManager = new PluginManager();
	private final CommandSender console = new CommandSender("CONSOLE");
	private final File dir;
	private final PrintStream out;
	private JavaPlugin plugin;

	public Server(File dir, PrintStream out, boolean islandWorld) {
		this.dir = dir;
		this.out = out;
		Bukkit.server = this;
		IslandWorld.setUp(this, islandWorld);
		enable();
	}

	public static void main(String[] args) throws IOException {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
		Server server = new Server(new File("."), System.out, !Arrays.asList(args).contains("without-islandworld"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				server.run(line);
			} catch (RuntimeException e) {
				e.printStackTrace(System.out);
			}
		}
		server.disable();
	}

	/** Runs one typed line, as the README lists them. */
	public void run(String line) {
		line = line.trim();
		String[] words = line.split(" +", 3);
		if (line.startsWith("/")) {
			dispatchCommand(console, line.substring(1));
		} else if (words.length > 1 && words[1].startsWith("/")) {
			dispatchCommand(player(words[0]), line.substring(line.indexOf('/') + 1));
		} else if (words[0].equals("op") && words.length == 2) {
			player(words[1]).setOp(true);
		} else if (words[0].equals("perm") && words.length == 3) {
			player(words[1]).addPermission(words[2]);
		} else if (words[0].equals("click") && words.length == 3) {
			Player player = player(words[1]);
			if (player.getOpenInventory() == null) {
				print(player.getName() + " has no inventory open");
			} else {
				pluginManager.callEvent(new InventoryClickEvent(player.getOpenInventory(), player,
						player.getOpenInventory().getItem(Integer.parseInt(words[2]))));
			}
		} else if (words[0].equals("reload")) {
			disable();
			enable();
		} else if (!words[0].isEmpty()) {
			print("Unknown line: " + line);
		}
	}

	public void enable() {
		PluginDescriptionFile description = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));
		try {
			plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		plugin.init(description, new File(dir, "plugins/" + description.getName()));
		for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet()) {
			commands.put(command.getKey(), new PluginCommand(command.getKey(), (String) command.getValue().get("usage")));
		}
		plugin.onEnable();
	}

	public void disable() {
		pluginManager.disablePlugin(plugin);
	}

	public JavaPlugin getPlugin() {
		return plugin;
	}

	public void register(String name, String usage, CommandExecutor executor) {
		commands.put(name, new PluginCommand(name, usage));
		commands.get(name).setExecutor(executor);
	}

	public void print(String text) {
		out.println(text);
	}

	/** The online player of that name; joins on first use. */
	public Player player(String name) {
		if (getPlayer(name) == null) {
			players.put(name.toLowerCase(), new Player(name));
		}
		return getPlayer(name);
	}

	/**
	 * Bukkit's getPlayer also matches a name prefix; this stub finds only the exact name, in any
	 * case.
	 */
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: /" + words[0]);
			return false;
		}
		CommandExecutor executor = command.getExecutor();
		if (executor == null || !executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			// Bukkit replaces <command> in the usage with the label, sends it line by line, and
			// sends nothing for an empty usage; this stub sends the text as it is.
			sender.sendMessage(command.getUsage());
		}
		return true;
	}
}
