// Stand-in for Paper (com.destroystokyo.paper.event.entity.CreeperIgniteEvent), written from this plug-in's calls.
package com.destroystokyo.paper.event.entity;

import org.bukkit.entity.Creeper;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.entity.EntityEvent;

public class CreeperIgniteEvent extends EntityEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private boolean cancel;

    /**
     * The ignited flag is dropped in this stub; Paper's event keeps it, with isIgnited and
     * setIgnited.
     */
    public CreeperIgniteEvent(Creeper creeper, boolean ignited) {
        super(creeper);
    }

    @Override
    public Creeper getEntity() {
        return (Creeper) entity;
    }

    @Override
    public boolean isCancelled() {
        return cancel;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
