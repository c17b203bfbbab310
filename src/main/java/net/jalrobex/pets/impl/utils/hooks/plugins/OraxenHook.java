package net.jalrobex.pets.impl.utils.hooks.plugins;

import io.th0rgal.oraxen.api.OraxenBlocks;

import net.jalrobex.pets.impl.utils.hooks.HookPlugin;
import net.jalrobex.pets.impl.utils.hooks.PluginHookInstance;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class OraxenHook extends PluginHookInstance {

    public OraxenHook() {
        super(HookPlugin.ORAXEN);
    }

    public boolean isCustomBlock(Block block) {
        return OraxenBlocks.isOraxenBlock(block);
    }

    public boolean canBeBrokenWith(ItemStack item, Block block) {
        return OraxenBlocks.canBreakWith(block, item);
    }
}
