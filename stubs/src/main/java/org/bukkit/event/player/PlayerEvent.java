// Stand-in for the Bukkit API (org.bukkit.event.player.PlayerEvent), written from this plug-in's calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public abstract class PlayerEvent extends Event {

    public PlayerEvent(Player who, boolean async) {
        super(async);
        this.player = who;
    }

    protected Player player;

    public PlayerEvent(Player who) {
        this(who, false);
    }

    public final Player getPlayer() {
        return player;
    }

}
