// Stand-in for the Bukkit API (org.bukkit.entity.Tameable), written from this plug-in's calls.
package org.bukkit.entity;

public interface Tameable extends Entity {

    void setOwner(AnimalTamer tamer);
}
