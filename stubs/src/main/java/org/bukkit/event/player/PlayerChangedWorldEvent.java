// Stand-in for the Bukkit API (org.bukkit.event.player.PlayerChangedWorldEvent), written from this plug-in's calls.
package org.bukkit.event.player;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerChangedWorldEvent extends PlayerEvent {
    private static final HandlerList handlers = new HandlerList();

    /**
     * The from argument is dropped; Bukkit returns it from getFrom.
     */
    public PlayerChangedWorldEvent(Player player, World from) {
        super(player);
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
