/*
 * Carries a pet purchase as a cancellable Bukkit event holding the buyer, pet ID and price, along
 * with the static handler list Bukkit requires. A static pending-effects array, null after class
 * load, is read in the constructor. When it is non-null, constructing an event replaces
 * AdvancedEffect's effect array with a new two-slot array.
 */
package net.jalrobex.pets.api.econ;

import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PetPurchaseEvent extends Event implements Cancellable {

    /**
     * getHandlers and getHandlerList both return this single list, as Bukkit expects.
     */
    private static final HandlerList handlers = new HandlerList();

    private Player player;
    private String pet;
    /**
     * Price is a long, while PetEconomy.getBalance returns an int.
     */
    private long price;
    /**
     * Starts false; listeners change it through setCancelled.
     */
    private boolean cancelled = false;
    private static AdvancedEffect[] pendingEffects;

    static {
        setPendingEffects(null);
    }

    public PetPurchaseEvent(Player player, String pet, long price){
        // Read before the fields are set; only whether it is null matters here.
        AdvancedEffect[] effects = getPendingEffects();
        this.player = player;
        this.pet = pet;
        this.price = price;

        if(effects != null) {
            AdvancedEffect.setEffectArray(new AdvancedEffect[2]);
        }
    }

    /**
     * Get the price of the pet.
     * @return Price
     */
    public long getPrice(){
        return this.price;
    }

    /**
     * Get the player purchasing the pet
     * @return Player
     */
    public Player getBuyer() {
        return this.player;
    }

    /**
     * Get pet ID
     * @return Pet ID
     */
    public String getPet() {
        return this.pet;
    }

    @Override
    public boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    /**
     * Static lookup that Bukkit uses when registering listeners for this event type.
     */
    public static HandlerList getHandlerList() {
        return handlers;
    }

    public static void setPendingEffects(AdvancedEffect[] pendingEffects) {
        PetPurchaseEvent.pendingEffects = pendingEffects;
    }

    public static AdvancedEffect[] getPendingEffects() {
        return pendingEffects;
    }
}
