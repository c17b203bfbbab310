// Stand-in for the Bukkit API (org.bukkit.projectiles.ProjectileSource), written from this plug-in's calls.
package org.bukkit.projectiles;

public interface ProjectileSource {
}
