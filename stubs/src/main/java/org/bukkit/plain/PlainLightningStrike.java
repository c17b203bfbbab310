// Plain working LightningStrike for the Bukkit stand-in.
package org.bukkit.plain;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LightningStrike;

public class PlainLightningStrike extends PlainEntity implements LightningStrike {
    private final boolean effect;

    public PlainLightningStrike(Location location, boolean effect) {
        super(EntityType.LIGHTNING, location);
        this.effect = effect;
    }
}
