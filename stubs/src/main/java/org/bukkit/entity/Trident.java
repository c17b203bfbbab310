// Stand-in for the Bukkit API (org.bukkit.entity.Trident), written from this plug-in's calls.
package org.bukkit.entity;

public interface Trident extends AbstractArrow {
}
