// Stand-in for the Bukkit API (org.bukkit.GameMode), written from this plug-in's calls.
package org.bukkit;

public enum GameMode {
    SURVIVAL,
    SPECTATOR
}
