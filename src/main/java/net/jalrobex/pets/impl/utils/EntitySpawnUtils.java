/*
 * Spawns an entity of the given type at the location through the given world and returns it.
 */
package net.jalrobex.pets.impl.utils;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.plugin.java.JavaPlugin;

public class EntitySpawnUtils {

    public static Entity spawnEntity(JavaPlugin plugin, World world, Location location, EntityType type) {
        return world.spawnEntity(location, type);
    }
}
