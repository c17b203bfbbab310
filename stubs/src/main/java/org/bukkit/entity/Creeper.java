// Stand-in for the Bukkit API (org.bukkit.entity.Creeper), written from this plug-in's calls.
package org.bukkit.entity;

public interface Creeper extends Monster {
}
