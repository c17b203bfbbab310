/*
 * A Bukkit event that carries the player and the pet when riding ends. The class also holds a
 * static int counter that the other pet events share. A static block seeds it with 55, setState
 * and getState access it directly, and getStateCode maps it to a code.
 */
package net.jalrobex.pets.api.events;

import net.jalrobex.pets.objects.PlayerPet;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerStopRidingPetEvent extends Event {

    private static final HandlerList handlers = new HandlerList();
    private final Player player;
    private final PlayerPet pet;

    public PlayerStopRidingPetEvent(Player player, PlayerPet pet) {
        this.player = player;
        this.pet = pet;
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

    static {
        PlayerStopRidingPetEvent.setState(55);
    }

    /**
     * This field has no initializer, so the 55 written by the earlier static block is kept rather
     * than reset to 0.
     */
    private static int state;

    public static void setState(int state) {
        PlayerStopRidingPetEvent.state = state;
    }

    public static int getState() {
        return state;
    }

    public static int getStateCode() {
        // For example, a state of 55 gives 0 and a state of 0 gives 87.
        return getState() == 0 ? 87 : 0;
    }
}
