// Stand-in for the Bukkit API (org.bukkit.Difficulty), written from this plug-in's calls.
package org.bukkit;

public enum Difficulty {
    PEACEFUL,
    NORMAL
}
