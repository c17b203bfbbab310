// Plain working FallingBlock for the Bukkit stand-in.
package org.bukkit.plain;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;

public class PlainFallingBlock extends PlainEntity implements FallingBlock {
    private final BlockData data;
    private boolean dropItem = true;

    public PlainFallingBlock(Location location, BlockData data) {
        super(EntityType.FALLING_BLOCK, location);
        this.data = data;
    }

    @Override
    public void setDropItem(boolean drop) { this.dropItem = drop; }
}
