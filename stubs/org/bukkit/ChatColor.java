// Stand-in for the Bukkit API (not served here): only the members that VoteNow calls.
package org.bukkit;

public enum ChatColor {
	DARK_GREEN('2'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
