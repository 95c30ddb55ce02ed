// Stand-in for the Bukkit API (not served here): only the members that VoteNow calls.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
}
