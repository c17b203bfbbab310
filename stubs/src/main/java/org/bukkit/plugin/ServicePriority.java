// Stand-in for the Bukkit API (org.bukkit.plugin.ServicePriority), written from this plug-in's calls.
package org.bukkit.plugin;

public enum ServicePriority {
    Lowest,
    Low,
    Normal,
    High,
    Highest
}
