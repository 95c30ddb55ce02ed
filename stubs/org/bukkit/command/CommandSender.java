// Stand-in for the Bukkit API (not served here): only the members that VoteNow calls.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
