// Plain working Fireball for the Bukkit stand-in.
package org.bukkit.plain;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;

public class PlainFireball extends PlainProjectile implements Fireball {
    private float yield = 1;
    private boolean incendiary = true;

    public PlainFireball(Location location) {
        super(EntityType.FIREBALL, location);
    }

    @Override
    public void setYield(float yield) { this.yield = yield; }

    @Override
    public void setIsIncendiary(boolean isIncendiary) { this.incendiary = isIncendiary; }
}
