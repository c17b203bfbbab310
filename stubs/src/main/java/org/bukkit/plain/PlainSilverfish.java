// Plain working Silverfish for the Bukkit stand-in.
package org.bukkit.plain;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Silverfish;

/**
 * A silverfish mob whose maximum health is 8.
 */
public class PlainSilverfish extends PlainMob implements Silverfish {
    public PlainSilverfish(Location location) {
        super(EntityType.SILVERFISH, location, 0.13, 0.25);
        setMaxHealth(8);
    }
}
