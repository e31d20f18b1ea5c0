// Stand-in of the Bukkit API (not served by any registry here): the chat colours the plug-in uses.
package org.bukkit;

public enum ChatColor {
	GOLD('6'), GREEN('a');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
