/*
 * Answers build and PvP checks through the Lands API. The integration is made once per hook, when
 * the hook is constructed, from the object EffectsHandler.getInstance returns.
 */
package net.jalrobex.pets.impl.utils.hooks.plugins;

import me.angeschossen.lands.api.LandsIntegration;
import me.angeschossen.lands.api.flags.type.Flags;
import me.angeschossen.lands.api.land.Area;

import net.jalrobex.pets.impl.commons.effects.EffectsHandler;
import net.jalrobex.pets.impl.utils.hooks.HookPlugin;
import net.jalrobex.pets.impl.utils.hooks.PluginHookInstance;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class LandsHook extends PluginHookInstance {

    private final LandsIntegration lands = LandsIntegration.of(EffectsHandler.getInstance());

    public LandsHook() {
        super(HookPlugin.LANDS);
    }

    public boolean canBuild(Player player, Location location) {
        Area area = lands.getArea(location);
        // A location outside any area always allows building; inside one, the player's role there
        // must have the block-break flag.
        return area == null || area.hasRoleFlag(player.getUniqueId(), Flags.BLOCK_BREAK);
    }

    public boolean canAttack(Player damager, Player entity) {
        // The check is made at the victim's location.
        return lands.canPvP(damager, entity, entity.getLocation(), false, false);
    }
}
