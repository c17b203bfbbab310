// Stand-in for the Bukkit API (org.bukkit.Particle), written from this plug-in's calls.
package org.bukkit;

public enum Particle {
    PORTAL,
    SMOKE_LARGE
}
