package net.jalrobex.pets.impl.utils.hooks.factions;

import com.massivecraft.factions.Board;
import com.massivecraft.factions.FLocation;
import com.massivecraft.factions.FPlayers;

import net.jalrobex.pets.impl.utils.hooks.HookPlugin;
import net.jalrobex.pets.impl.utils.hooks.PluginHookInstance;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class FactionsPluginHook extends PluginHookInstance {

    public FactionsPluginHook() {
        super(HookPlugin.FACTIONS);
    }

    // The player's relation to the faction owning the land the player stands on
    public String getRelationOfLand(Player player) {
        return getRelationOfLand(player, player.getLocation());
    }

    // The player's relation to the faction owning the land at the location
    public String getRelationOfLand(Player player, Location location) {
        return FPlayers.getInstance().getByPlayer(player).getRelationTo(Board.getInstance().getFactionAt(new FLocation(location))).name();
    }
}
