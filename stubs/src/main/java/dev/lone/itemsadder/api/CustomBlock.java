// Stand-in for ItemsAdder (dev.lone.itemsadder.api.CustomBlock), written from this plug-in's ItemsAdder hook: placed custom blocks and the tools that break them.
package dev.lone.itemsadder.api;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class CustomBlock {

    private static final Map<String, CustomBlock> placed = new HashMap<>();

    private final String namespacedId;
    // Empty: any item breaks it
    private final Set<Material> tools = EnumSet.noneOf(Material.class);

    private CustomBlock(String namespacedId) {
        this.namespacedId = namespacedId;
    }

    private static String key(Location location) {
        return location.getWorld().getName() + ":" + location.getBlockX() + ":" + location.getBlockY() + ":" + location.getBlockZ();
    }

    public static CustomBlock place(String namespacedId, Location location, Material... tools) {
        CustomBlock block = new CustomBlock(namespacedId);
        block.tools.addAll(java.util.Arrays.asList(tools));
        placed.put(key(location), block);
        return block;
    }

    public static CustomBlock byAlreadyPlaced(Block block) {
        return placed.get(key(block.getLocation()));
    }

    public boolean canBreakWith(ItemStack item) {
        return tools.isEmpty() || (item != null && tools.contains(item.getType()));
    }
}
