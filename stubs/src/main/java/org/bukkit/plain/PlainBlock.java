// Plain working Block for the Bukkit stand-in: a typed cell of a PlainWorld, with metadata.
package org.bukkit.plain;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;

public class PlainBlock implements Block {
    private final PlainWorld world;
    private final int x;
    private final int y;
    private final int z;
    private BlockData data = new PlainBlockData(Material.AIR);
    private byte legacyData;
    /**
     * Light level is fixed at 15 here; Bukkit reports the block's actual light.
     */
    private byte lightLevel = 15;
    private final PlainMetadataMap metadata = new PlainMetadataMap();

    public PlainBlock(PlainWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public Material getType() { return data.getMaterial(); }

    @Override
    public void setType(Material type) {
        this.data = new PlainBlockData(type);
        this.legacyData = 0;
    }

    /**
     * Physics is never applied here, whatever the flag says.
     */
    @Override
    public void setType(Material type, boolean applyPhysics) { setType(type); }

    @Override
    public BlockData getBlockData() { return data; }

    @Override
    public byte getData() { return legacyData; }

    @Override
    public World getWorld() { return world; }

    @Override
    public Location getLocation() { return new Location(world, x, y, z); }

    @Override
    public int getX() { return x; }

    @Override
    public int getY() { return y; }

    @Override
    public int getZ() { return z; }

    @Override
    public Block getRelative(int modX, int modY, int modZ) { return world.getBlockAt(x + modX, y + modY, z + modZ); }

    @Override
    public Block getRelative(BlockFace face) { return getRelative(face.getModX(), face.getModY(), face.getModZ()); }

    @Override
    public boolean isLiquid() {
        String name = getType().name();
        return name.equals("WATER") || name.equals("LAVA");
    }

    @Override
    public boolean isEmpty() { return getType() == Material.AIR; }

    @Override
    public byte getLightLevel() { return lightLevel; }

    /**
     * Drops are just one item of the block's own material, none for air; Bukkit's drops depend on
     * the block's loot.
     */
    @Override
    public Collection<ItemStack> getDrops() {
        List<ItemStack> drops = new ArrayList<>();
        if (!isEmpty()) {
            drops.add(new ItemStack(getType()));
        }
        return drops;
    }

    /**
     * The tool is ignored here, whereas Bukkit's drops depend on it.
     */
    @Override
    public Collection<ItemStack> getDrops(ItemStack tool) { return getDrops(); }

    @Override
    public void setMetadata(String key, MetadataValue value) { metadata.setMetadata(key, value); }

    @Override
    public List<MetadataValue> getMetadata(String key) { return metadata.getMetadata(key); }

    @Override
    public boolean hasMetadata(String key) { return metadata.hasMetadata(key); }

    @Override
    public void removeMetadata(String key, Plugin owningPlugin) { metadata.removeMetadata(key, owningPlugin); }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PlainBlock)) return false;
        PlainBlock b = (PlainBlock) o;
        return world == b.world && x == b.x && y == b.y && z == b.z;
    }

    @Override
    public int hashCode() { return java.util.Objects.hash(world.getName(), x, y, z); }

    @Override
    public String toString() { return "PlainBlock{" + world.getName() + "," + x + "," + y + "," + z + "," + getType() + "}"; }
}
