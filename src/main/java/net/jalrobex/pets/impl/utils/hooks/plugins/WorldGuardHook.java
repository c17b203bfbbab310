/*
 * Asks WorldGuard whether a player may build at a location. It adapts the Bukkit location and
 * player to WorldGuard's types and runs a fresh region query on every call.
 */
package net.jalrobex.pets.impl.utils.hooks.plugins;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import net.jalrobex.pets.impl.utils.hooks.HookPlugin;
import net.jalrobex.pets.impl.utils.hooks.PluginHookInstance;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class WorldGuardHook extends PluginHookInstance {

    public WorldGuardHook() {
        super(HookPlugin.WORLDGUARD);
    }

    public boolean canBuild(Player player, Location location) {
        return WorldGuard.getInstance().getPlatform().getRegionContainer().createQuery()
                .testBuild(BukkitAdapter.adapt(location), WorldGuardPlugin.inst().wrapPlayer(player));
    }
}
