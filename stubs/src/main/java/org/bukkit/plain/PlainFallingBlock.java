// Plain working FallingBlock for the Bukkit stand-in.
package org.bukkit.plain;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;

public class PlainFallingBlock extends PlainEntity implements FallingBlock {

    public PlainFallingBlock(Location location) {
        super(EntityType.FALLING_BLOCK, location);
    }

    /**
     * Ignored here; Bukkit stores whether the block drops.
     */
    @Override
    public void setDropItem(boolean drop) { }
}
