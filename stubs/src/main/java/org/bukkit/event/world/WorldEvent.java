// Stand-in for the Bukkit API (org.bukkit.event.world.WorldEvent), written from this plug-in's calls.
package org.bukkit.event.world;

import org.bukkit.World;
import org.bukkit.event.Event;

public abstract class WorldEvent extends Event {

    public WorldEvent(World world) {
        super();
    }

}
