/*
 * Bukkit event carrying a custom entity that has left the world, the location where it last stood
 * and the cause of its removal. Listeners read these through the getters. Bukkit registers and
 * dispatches handlers through the static handler list.
 */
package net.jalrobex.pets.impl.customMobs.events;

import net.jalrobex.pets.impl.customMobs.entityInstance.CustomEntityInstance;

import org.bukkit.Location;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class CustomEntityDespawnEvent extends Event {

    /**
     * One list is shared by every instance, and Bukkit finds it through the static getHandlerList,
     * so both accessors must return this same object.
     */
    private static final HandlerList handlers = new HandlerList();

    private CustomDeathCause cause;

    private CustomEntityInstance customEntity;
    private Location lastLocation;

    public CustomEntityDespawnEvent(CustomEntityInstance customEntity, Location lastLocation, CustomDeathCause cause) {
        this.customEntity = customEntity;
        this.lastLocation = lastLocation;
        this.cause = cause;
    }

    public CustomDeathCause getCause() {
        return cause;
    }

    public Location getLastLocation() { return lastLocation; }

    public CustomEntityInstance getCustomEntity() {
        return customEntity;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    public enum CustomDeathCause {
        DESPAWN,
        KILL,
        DEAD
    }
}
