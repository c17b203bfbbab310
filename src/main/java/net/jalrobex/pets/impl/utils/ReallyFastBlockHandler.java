/*
 * getForWorld keeps one handler per world name in a shared static map and returns the same one on
 * later calls; setType changes each given block that lies in that handler's world.
 */
package net.jalrobex.pets.impl.utils;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

// Sets many blocks of one world at once, without physics updates
public class ReallyFastBlockHandler {
    private static final Map<String, ReallyFastBlockHandler> handlers = new HashMap<>();
    private final World world;

    private ReallyFastBlockHandler(World world) {
        this.world = world;
    }

    public static ReallyFastBlockHandler getForWorld(World world) {
        return handlers.computeIfAbsent(world.getName(), name -> new ReallyFastBlockHandler(world));
    }

    public void setType(Material material, Block... blocks) {
        for (Block block : blocks) {
            // Blocks from another world are skipped; false turns off the physics update, so
            // neighbouring blocks do not react.
            if (block.getWorld().equals(world)) block.setType(material, false);
        }
    }
}
