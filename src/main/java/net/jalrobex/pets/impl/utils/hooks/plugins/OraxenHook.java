/*
 * Recognises Oraxen custom blocks and checks whether breaking one with a given item would drop
 * something.
 */
package net.jalrobex.pets.impl.utils.hooks.plugins;

import io.th0rgal.oraxen.api.OraxenBlocks;
import io.th0rgal.oraxen.mechanics.provided.gameplay.noteblock.NoteBlockMechanic;
import io.th0rgal.oraxen.mechanics.provided.gameplay.stringblock.StringBlockMechanic;
import io.th0rgal.oraxen.utils.drops.Drop;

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
        NoteBlockMechanic noteBlock = OraxenBlocks.getNoteBlockMechanic(block);
        StringBlockMechanic stringBlock = OraxenBlocks.getStringMechanic(block);
        // Note-block mechanics are tried first, then string-block ones; a block with neither has
        // no drop, so the check gives false.
        Drop drop = noteBlock != null ? noteBlock.getDrop() : stringBlock != null ? stringBlock.getDrop() : null;
        // The answer comes from the drop's own canDrop check for the given item.
        return drop != null && drop.canDrop(item);
    }
}
