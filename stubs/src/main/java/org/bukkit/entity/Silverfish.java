// Stand-in for the Bukkit API (org.bukkit.entity.Silverfish), written from this plug-in's calls.
package org.bukkit.entity;

public interface Silverfish extends Monster {
}
