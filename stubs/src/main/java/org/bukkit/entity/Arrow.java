// Stand-in for the Bukkit API (org.bukkit.entity.Arrow), written from this plug-in's calls.
package org.bukkit.entity;

public interface Arrow extends AbstractArrow {
}
