// Plain working Mob for the Bukkit stand-in: a living entity with a target.
package org.bukkit.plain;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;

public class PlainMob extends PlainLivingEntity implements Mob {
    private LivingEntity target;

    public PlainMob(EntityType type, Location location, double eyeHeight, double movementSpeed) {
        super(type, location, eyeHeight, movementSpeed);
    }

    @Override
    public void setTarget(LivingEntity target) { this.target = target; }

    @Override
    public LivingEntity getTarget() { return target; }
}
