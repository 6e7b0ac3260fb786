/* Stand-in for the Minecraft server's Bukkit API: whoever runs a command; messages are printed. */
package org.bukkit.command;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class CommandSender {
	private final String name;

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Colour codes are stripped before printing; Bukkit sends them to the client.
	 */
	public void sendMessage(String text) {
		Bukkit.getServer().print("[" + name + "] " + ChatColor.stripColor(text));
	}
}
