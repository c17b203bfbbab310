// Plain working Chunk for the Bukkit stand-in: a 16x16 column of a PlainWorld.
package org.bukkit.plain;

import org.bukkit.Chunk;
import org.bukkit.World;

public class PlainChunk implements Chunk {
    private final PlainWorld world;

    public PlainChunk(PlainWorld world) {
        this.world = world;
    }

    @Override
    public World getWorld() { return world; }
}
