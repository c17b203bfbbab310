/*
 * Asks ProtectionStones whether a block is one of its protection blocks, so they can be told apart
 * from ordinary blocks.
 */
package net.jalrobex.pets.impl.utils.hooks.plugins;

import dev.espi.protectionstones.ProtectionStones;

import net.jalrobex.pets.impl.utils.hooks.HookPlugin;
import net.jalrobex.pets.impl.utils.hooks.PluginHookInstance;

import org.bukkit.block.Block;

public class ProtectionStonesHook extends PluginHookInstance {

    public ProtectionStonesHook() {
        super(HookPlugin.PROTECTIONSTONES);
    }

    public boolean isProtectionStone(Block block) {
        return ProtectionStones.isProtectBlock(block);
    }
}
