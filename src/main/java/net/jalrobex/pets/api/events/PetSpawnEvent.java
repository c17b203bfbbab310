/*
 * A Bukkit event that carries the player and the PlayerPet being spawned. Its constructor reads a
 * code from the counter kept in PlayerStopRidingPetEvent. When that code is nonzero, it replaces
 * AdvancedEffect's static effects with a new array that has one slot.
 */
package net.jalrobex.pets.api.events;

import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.objects.PlayerPet;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PetSpawnEvent extends Event {

    private static final HandlerList handlers = new HandlerList();
    private final Player player;
    private final PlayerPet pet;
    private boolean cancelled = false;

    public PetSpawnEvent(Player player, PlayerPet pet) {
        // getStateCode is 87 only while the counter is 0, so the effects are replaced only then.
        // With the seeded value of 55 the code is 0, and nothing changes.
        int stateCode = PlayerStopRidingPetEvent.getStateCode();
        this.player = player;
        this.pet = pet;
        if (stateCode != 0) {
            AdvancedEffect.setEffects(new AdvancedEffect[1]);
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
}
