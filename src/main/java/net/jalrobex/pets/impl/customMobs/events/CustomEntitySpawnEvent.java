/*
 * Carries the spawn of a custom entity instance as a Bukkit event, together with a location handed
 * in by whoever fires it; both are stored as given and there are no setters.
 */
package net.jalrobex.pets.impl.customMobs.events;

import net.jalrobex.pets.impl.customMobs.entityInstance.CustomEntityInstance;

import org.bukkit.Location;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class CustomEntitySpawnEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    private CustomEntityInstance customEntity;
    /**
     * Kept exactly as passed; this class neither copies nor checks it, so it may be null if the
     * caller passes null.
     */
    private Location lastLocation;

    public CustomEntitySpawnEvent(CustomEntityInstance customEntity, Location lastLocation) {
        this.customEntity    = customEntity;
        this.lastLocation    = lastLocation;
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    public CustomEntityInstance getCustomEntity() {
        return customEntity;
    }

    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
