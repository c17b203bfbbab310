// Stand-in for the Bukkit API (org.bukkit.command.ConsoleCommandSender), written from this plug-in's calls.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
