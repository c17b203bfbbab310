// Stand-in for the Bukkit API (org.bukkit.event.entity.EntityTargetEvent), written from this plug-in's calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class EntityTargetEvent extends EntityEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private boolean cancel;

    public EntityTargetEvent(Entity entity, Entity target) {
        super(entity);
    }

    /**
     * This is empty, and the constructor drops its target, while Bukkit stores it for getTarget.
     */
    public void setTarget(Entity target) {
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
