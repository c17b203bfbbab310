// Plain working Fireball for the Bukkit stand-in.
package org.bukkit.plain;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;

public class PlainFireball extends PlainProjectile implements Fireball {

    public PlainFireball(Location location) {
        super(EntityType.FIREBALL, location);
    }

    /**
     * Yield and the incendiary flag are ignored here, unlike Bukkit.
     */
    @Override
    public void setYield(float yield) { }

    @Override
    public void setIsIncendiary(boolean isIncendiary) { }
}
