// Stand-in for the Bukkit API (org.bukkit.entity.Monster), written from this plug-in's calls.
package org.bukkit.entity;

public interface Monster extends Mob {
}
