/*
 * Asks ItemsAdder whether a placed block is one of its custom blocks, and whether breaking it with
 * a given item yields loot.
 */
package net.jalrobex.pets.impl.utils.hooks.plugins;

import dev.lone.itemsadder.api.CustomBlock;

import net.jalrobex.pets.impl.utils.hooks.HookPlugin;
import net.jalrobex.pets.impl.utils.hooks.PluginHookInstance;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class ItemsAdderHook extends PluginHookInstance {

    public ItemsAdderHook() {
        super(HookPlugin.ITEMSADDER);
    }

    public boolean isCustomBlock(Block block) {
        return CustomBlock.byAlreadyPlaced(block) != null;
    }

    public boolean canBeBrokenWith(ItemStack item, Block block) {
        CustomBlock customBlock = CustomBlock.byAlreadyPlaced(block);
        // True only for a custom block whose loot for that item is non-empty.
        return customBlock != null && !customBlock.getLoot(item, true).isEmpty();
    }
}
