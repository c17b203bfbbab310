// Plain working ExperienceOrb for the Bukkit stand-in.
package org.bukkit.plain;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;

public class PlainExperienceOrb extends PlainEntity implements ExperienceOrb {

    public PlainExperienceOrb(Location location) {
        super(EntityType.EXPERIENCE_ORB, location);
    }

    /**
     * Ignored here; Bukkit sets the orb's experience.
     */
    @Override
    public void setExperience(int value) { }
}
