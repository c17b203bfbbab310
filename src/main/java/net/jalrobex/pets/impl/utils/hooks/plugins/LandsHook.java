package net.jalrobex.pets.impl.utils.hooks.plugins;

import me.angeschossen.lands.api.LandsIntegration;
import me.angeschossen.lands.api.land.Area;

import net.jalrobex.pets.impl.utils.hooks.HookPlugin;
import net.jalrobex.pets.impl.utils.hooks.PluginHookInstance;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class LandsHook extends PluginHookInstance {

    public LandsHook() {
        super(HookPlugin.LANDS);
    }

    public boolean canBuild(Player player, Location location) {
        Area area = LandsIntegration.getInstance().getArea(location);
        return area == null || area.isTrusted(player.getUniqueId());
    }

    public boolean canAttack(Player damager, Player entity) {
        Area area = LandsIntegration.getInstance().getArea(entity.getLocation());
        return area == null || area.isPvp();
    }
}
