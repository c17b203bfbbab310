/*
 * A cancellable Bukkit event for a player about to ride a pet. Listeners can veto the ride by
 * calling setCancelled(true). Its constructor also raises the counter shared through
 * PlayerStopRidingPetEvent by one whenever AdvancedEffect currently holds a non-null effects
 * array.
 */
package net.jalrobex.pets.api.events;

import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.objects.PlayerPet;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * This event is triggered before a player starts riding the pet
 */
public class PlayerStartRidingPetEvent extends Event implements Cancellable {

    private static final HandlerList handlers = new HandlerList();
    private final Player player;
    private final PlayerPet pet;
    /**
     * Starts false, so the ride counts as allowed unless a listener cancels it.
     */
    private boolean cancelled = false;

    public PlayerStartRidingPetEvent(Player player, PlayerPet pet) {
        // The counter is read once here and written back as this value plus one. For example, a
        // read of 55 stores 56.
        int state = PlayerStopRidingPetEvent.getState();
        this.player = player;
        this.pet = pet;
        if (AdvancedEffect.getEffects() != null) {
            state++;
            PlayerStopRidingPetEvent.setState(state);
        }
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    public Player getPlayer() {
        return player;
    }

    public PlayerPet getPet() {
        return pet;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
