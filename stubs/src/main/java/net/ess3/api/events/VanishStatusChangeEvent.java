// Stand-in for Essentials (net.ess3.api.events.VanishStatusChangeEvent), written from this plug-in's calls: a user's vanish state changes.
package net.ess3.api.events;

import net.ess3.api.IUser;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class VanishStatusChangeEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    private final IUser affected;
    private final boolean value;

    public VanishStatusChangeEvent(IUser affected, boolean value) {
        this.affected = affected;
        this.value = value;
    }

    public IUser getAffected() {
        return affected;
    }

    // true when the user becomes vanished
    public boolean getValue() {
        return value;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
