/*
 * Removes a player's active pet when that player becomes vanished, finding the pet through the
 * pets handler by the player's UUID. Nothing happens when vanish is switched off, when the lookup
 * throws, or when the player has no pet.
 */
package net.jalrobex.pets.listeners.etc;

import net.jalrobex.pets.Core;
import net.jalrobex.pets.objects.PlayerPet;
import net.ess3.api.events.VanishStatusChangeEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class VanishListener implements Listener {
    /**
     * Set to a new one-element array by the static initializer when null, and exposed through
     * getGuard and setGuard.
     */
    private static int[] guard;

    static {
        if (getGuard() == null) {
            setGuard(new int[1]);
        }
    }

    @EventHandler
    public void onVanish(final VanishStatusChangeEvent event) {
        // A false value means vanish is being turned off, and the pet is left as it is.
        if (!event.getValue()) {
            return;
        }
        final PlayerPet pet;
        try {
            pet = Core.getPetsHandler().getPet(event.getAffected().getBase().getUniqueId());
        } catch (Exception e) {
            // Lookup failures are ignored
            return;
        }
        if (pet == null) {
            return;
        }
        pet.remove();
    }

    public static int[] getGuard() {
        return VanishListener.guard;
    }

    public static void setGuard(final int[] guard) {
        VanishListener.guard = guard;
    }
}
