// Stand-in for the Bukkit API (org.bukkit.entity.AbstractArrow), written from this plug-in's calls.
package org.bukkit.entity;

public interface AbstractArrow extends Projectile {
}
