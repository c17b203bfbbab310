// Stand-in for Oraxen (io.th0rgal.oraxen.api.OraxenBlocks), written from this plug-in's Oraxen hook: placed Oraxen blocks and the tools that break them.
package io.th0rgal.oraxen.api;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class OraxenBlocks {

    // Location to the tools that break the block there (empty: any item)
    private static final Map<String, Set<Material>> placed = new HashMap<>();

    private static String key(Location location) {
        return location.getWorld().getName() + ":" + location.getBlockX() + ":" + location.getBlockY() + ":" + location.getBlockZ();
    }

    public static void place(Location location, Material... tools) {
        Set<Material> set = EnumSet.noneOf(Material.class);
        set.addAll(Arrays.asList(tools));
        placed.put(key(location), set);
    }

    public static boolean isOraxenBlock(Block block) {
        return placed.containsKey(key(block.getLocation()));
    }

    public static boolean canBreakWith(Block block, ItemStack item) {
        Set<Material> tools = placed.get(key(block.getLocation()));
        return tools != null && (tools.isEmpty() || (item != null && tools.contains(item.getType())));
    }
}
