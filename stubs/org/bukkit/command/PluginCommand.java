/* Stand-in for the Minecraft server's Bukkit API: a command with the executor that handles it. */
package org.bukkit.command;

public class PluginCommand extends Command {
	private CommandExecutor executor;

	public PluginCommand(String name, String usage) {
		super(name, usage);
	}

	/**
	 * Null until set; Bukkit's defaults to the owning plug-in.
	 */
	public CommandExecutor getExecutor() {
		return executor;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}
}
