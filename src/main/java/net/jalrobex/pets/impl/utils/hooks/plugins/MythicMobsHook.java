package net.jalrobex.pets.impl.utils.hooks.plugins;

import io.lumine.mythic.bukkit.BukkitAPIHelper;

import net.jalrobex.pets.impl.utils.hooks.HookPlugin;
import net.jalrobex.pets.impl.utils.hooks.PluginHookInstance;

import org.bukkit.entity.Entity;

public class MythicMobsHook extends PluginHookInstance {

    private final BukkitAPIHelper helper = new BukkitAPIHelper();

    public MythicMobsHook() {
        super(HookPlugin.MYTHICMOBS);
    }

    public boolean isMythicMob(Entity entity) {
        return helper.isMythicMob(entity);
    }
}
