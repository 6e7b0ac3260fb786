/* Stand-in for the Minecraft server's Bukkit API: chat colours as section-sign codes. */
package org.bukkit;

public enum ChatColor {
	/**
	 * Only these codes exist here; Bukkit defines every colour and format.
	 */
	DARK_PURPLE('5'), GOLD('6'), GRAY('7'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), YELLOW('e'), BOLD('l');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}

	public static String stripColor(String text) {
		return text == null ? null : text.replaceAll("\u00A7.", "");
	}
}
