// Stand-in for the Bukkit API (org.bukkit.block.Block), written from this plug-in's calls.
package org.bukkit.block;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.Metadatable;

public interface Block extends Metadatable {
    Material getType();

    void setType(Material type);

    void setType(Material type, boolean applyPhysics);

    BlockData getBlockData();

    byte getData();

    World getWorld();

    Location getLocation();

    int getX();

    int getY();

    int getZ();

    Block getRelative(int modX, int modY, int modZ);

    Block getRelative(BlockFace face);

    boolean isLiquid();

    boolean isEmpty();

    byte getLightLevel();

    Collection<ItemStack> getDrops();

    Collection<ItemStack> getDrops(ItemStack tool);
}
