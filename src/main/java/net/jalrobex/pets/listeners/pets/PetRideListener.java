/*
 * Hides a pet's name while a player rides it and restores the name through updateName when the
 * ride ends.
 */
package net.jalrobex.pets.listeners.pets;

import net.jalrobex.pets.api.events.PlayerStartRidingPetEvent;
import net.jalrobex.pets.api.events.PlayerStopRidingPetEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PetRideListener implements Listener {

    @EventHandler(ignoreCancelled = true)
    public void onRide(PlayerStartRidingPetEvent e) {
        // ignoreCancelled above already filters these events out; this is a second guard.
        if(e.isCancelled()) return;
        e.getPet().hideName();
    }

    @EventHandler()
    public void onRide(PlayerStopRidingPetEvent e) {
        e.getPet().updateName();
    }
}
