// Plain working Trident (thrown) for the Bukkit stand-in.
package org.bukkit.plain;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Trident;

public class PlainTrident extends PlainProjectile implements Trident {
    private double damage = 8;

    public PlainTrident(Location location) {
        super(EntityType.TRIDENT, location);
    }
}
