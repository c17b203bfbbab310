// Stand-in for the Bukkit API (org.bukkit.entity.ExperienceOrb), written from this plug-in's calls.
package org.bukkit.entity;

public interface ExperienceOrb extends Entity {

    void setExperience(int value);
}
