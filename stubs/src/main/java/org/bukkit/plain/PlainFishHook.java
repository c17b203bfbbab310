// Plain working FishHook for the Bukkit stand-in: wait times.
package org.bukkit.plain;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FishHook;

public class PlainFishHook extends PlainProjectile implements FishHook {
    private int minWaitTime = 100;
    private int maxWaitTime = 600;

    public PlainFishHook(Location location) {
        super(EntityType.FISHING_HOOK, location);
    }

    @Override
    public void setMinWaitTime(int minWaitTime) {
        if (minWaitTime < 0 || minWaitTime > maxWaitTime) {
            throw new IllegalArgumentException("The minimum wait time should be between 0 and the maximum wait time.");
        }
        this.minWaitTime = minWaitTime;
    }

    @Override
    public void setMaxWaitTime(int maxWaitTime) {
        if (maxWaitTime < 0 || maxWaitTime < minWaitTime) {
            throw new IllegalArgumentException("The maximum wait time should be higher than or equal to 0 and the minimum wait time.");
        }
        this.maxWaitTime = maxWaitTime;
    }
}
