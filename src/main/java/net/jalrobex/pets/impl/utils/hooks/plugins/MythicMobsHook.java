/*
 * Asks the MythicMobs API helper whether an entity is one of MythicMobs' mobs; it calls that API
 * directly on every check.
 */
package net.jalrobex.pets.impl.utils.hooks.plugins;

import io.lumine.mythic.bukkit.MythicBukkit;

import net.jalrobex.pets.impl.utils.hooks.HookPlugin;
import net.jalrobex.pets.impl.utils.hooks.PluginHookInstance;

import org.bukkit.entity.Entity;

public class MythicMobsHook extends PluginHookInstance {

    public MythicMobsHook() {
        super(HookPlugin.MYTHICMOBS);
    }

    public boolean isMythicMob(Entity entity) {
        return MythicBukkit.inst().getAPIHelper().isMythicMob(entity);
    }
}
