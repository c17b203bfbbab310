// Plain working Arrow for the Bukkit stand-in.
package org.bukkit.plain;

import org.bukkit.Location;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;

public class PlainArrow extends PlainProjectile implements Arrow {

    public PlainArrow(Location location) {
        super(EntityType.ARROW, location);
    }
}
