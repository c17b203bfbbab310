/*
 * Reads Slimefun's block storage to tell whether a block holds Slimefun data, and whether a player
 * may build at a location going by the stored owner.
 */
package net.jalrobex.pets.impl.utils.hooks.plugins;

import me.mrCookieSlime.Slimefun.api.BlockStorage;

import net.jalrobex.pets.impl.utils.hooks.HookPlugin;
import net.jalrobex.pets.impl.utils.hooks.PluginHookInstance;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class SlimeFunHook extends PluginHookInstance {

    public SlimeFunHook() {
        super(HookPlugin.SLIMEFUN);
    }

    // A Slimefun block may only be broken by the player who placed it
    public boolean canBuild(Player player, Location location) {
        String owner = BlockStorage.getLocationInfo(location, "owner");
        // A location with no owner entry allows anyone; otherwise the stored text must exactly
        // equal the player's UUID string.
        return owner == null || owner.equals(player.getUniqueId().toString());
    }

    public boolean isSlimefunItem(Block block) {
        return BlockStorage.hasBlockInfo(block);
    }
}
