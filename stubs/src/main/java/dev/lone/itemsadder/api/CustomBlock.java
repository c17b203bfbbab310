// Stand-in for ItemsAdder (dev.lone.itemsadder.api.CustomBlock), written from this plug-in's ItemsAdder hook.
// The stand-in's worlds hold no custom block (nothing the plug-in calls places one), so no block is one.
package dev.lone.itemsadder.api;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public abstract class CustomBlock {

    // null when the block is no custom block
    public static CustomBlock byAlreadyPlaced(Block block) {
        return null;
    }

    // What breaking the block with that tool drops
    public abstract List<ItemStack> getLoot(ItemStack tool, boolean includeSelfBlock);
}
