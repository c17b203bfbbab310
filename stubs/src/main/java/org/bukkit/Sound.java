// Stand-in for the Bukkit API (org.bukkit.Sound), written from this plug-in's calls.
package org.bukkit;

public enum Sound {
}
