// Stand-in for the Bukkit API (org.bukkit.entity.FallingBlock), written from this plug-in's calls.
package org.bukkit.entity;

public interface FallingBlock extends Entity {

    void setDropItem(boolean drop);
}
