// Stand-in for the Bukkit API (org.bukkit.event.player.PlayerFishEvent), written from this plug-in's calls.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

/**
 * The experience to drop is always 0, with no setExpToDrop as Bukkit has, and State holds only
 * CAUGHT_ENTITY of Bukkit's several states.
 */
public class PlayerFishEvent extends PlayerEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private Entity entity;
    private FishHook hookEntity;
    private State state;
    private int expToDrop;
    private boolean cancel;

    public PlayerFishEvent(Player player, Entity entity, FishHook hookEntity, State state) {
        super(player);
        this.entity = entity;
        this.hookEntity = hookEntity;
        this.state = state;
        this.expToDrop = 0;
    }

    public State getState() {
        return state;
    }

    public int getExpToDrop() {
        return expToDrop;
    }

    public Entity getCaught() {
        return entity;
    }

    public FishHook getHook() {
        return hookEntity;
    }

    public enum State {
        CAUGHT_ENTITY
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
