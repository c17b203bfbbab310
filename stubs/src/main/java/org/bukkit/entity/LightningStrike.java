// Stand-in for the Bukkit API (org.bukkit.entity.LightningStrike), written from this plug-in's calls.
package org.bukkit.entity;

public interface LightningStrike extends Entity {
}
