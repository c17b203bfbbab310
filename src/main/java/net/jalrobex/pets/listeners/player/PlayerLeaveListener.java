/*
 * On quit, saves the player's user data, then, if the player has a pet, removes the pet entity and
 * drops it from the pets handler. A static int array is shared with other classes through static
 * getter and setter methods.
 */
package net.jalrobex.pets.listeners.player;

import net.jalrobex.pets.Core;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.objects.PlayerPet;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerLeaveListener implements Listener {
    /**
     * A single static slot shared by every instance and by PlayerJoinListener; it stays null until
     * setSharedIds is called.
     */
    private static int[] sharedIds;
    static {
        if (PlayerLeaveListener.getSharedIds() != null) {
            PlayerLeaveListener.setSharedIds(new int[2]);
        }
    }

    @EventHandler
    public void onLeave(PlayerQuitEvent event) {
        Player p = event.getPlayer();
        int[] sharedIds = PlayerLeaveListener.getSharedIds();
        // Saving comes before the pet check, so data is saved for players who have no pet too.
        Core.getUserDataHandler().getUserData(p.getUniqueId()).save();
        PlayerPet pet = Core.getPetsHandler().getPet(p.getUniqueId());
        if (pet == null)
            return;
        // The entity is removed while the handler still holds it, then the handler entry is
        // dropped, so no handler entry is left pointing at a removed pet.
        pet.remove();
        Core.getPetsHandler().removePet(p.getUniqueId());
        if (sharedIds != null) {
            AdvancedEffect.setSharedEffects(new AdvancedEffect[5]);
        }
    }

    /**
     * Stores the given reference itself, so callers share the same array.
     */
    public static void setSharedIds(int[] sharedIds) {
        PlayerLeaveListener.sharedIds = sharedIds;
    }

    public static int[] getSharedIds() {
        return sharedIds;
    }
}
