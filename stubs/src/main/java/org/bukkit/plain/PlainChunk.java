// Plain working Chunk for the Bukkit stand-in: a 16x16 column of a PlainWorld.
package org.bukkit.plain;

import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.entity.Entity;

public class PlainChunk implements Chunk {
    private final PlainWorld world;
    private final int x;
    private final int z;

    public PlainChunk(PlainWorld world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    @Override
    public World getWorld() { return world; }
}
