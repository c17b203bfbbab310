// Stand-in for the Bukkit API (org.bukkit.event.entity.EntityEvent), written from this plug-in's calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.Event;

public abstract class EntityEvent extends Event {

    public EntityEvent(Entity what) {
        super();
        this.entity = what;
    }

    protected Entity entity;

    public Entity getEntity() {
        return entity;
    }

    public EntityType getEntityType() {
        return entity.getType();
    }

}
