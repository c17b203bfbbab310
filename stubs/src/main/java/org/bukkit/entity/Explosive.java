// Stand-in for the Bukkit API (org.bukkit.entity.Explosive), written from this plug-in's calls.
package org.bukkit.entity;

public interface Explosive extends Entity {
    void setYield(float yield);

    void setIsIncendiary(boolean isIncendiary);
}
