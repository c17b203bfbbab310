// Plain working LightningStrike for the Bukkit stand-in.
package org.bukkit.plain;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LightningStrike;

public class PlainLightningStrike extends PlainEntity implements LightningStrike {

    public PlainLightningStrike(Location location) {
        super(EntityType.LIGHTNING, location);
    }
}
