// Stand-in for the Bukkit API (not served here): the command handed to onCommand.
package org.bukkit.command;

public class Command {
}
