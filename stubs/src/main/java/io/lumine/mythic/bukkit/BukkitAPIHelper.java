// Stand-in for MythicMobs (io.lumine.mythic.bukkit.BukkitAPIHelper), written from this plug-in's MythicMobs hook: the entities that are Mythic mobs.
package io.lumine.mythic.bukkit;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.Entity;

public class BukkitAPIHelper {

    private static final Set<UUID> mythicMobs = new HashSet<>();

    public static void registerMythicMob(Entity entity) {
        mythicMobs.add(entity.getUniqueId());
    }

    public boolean isMythicMob(Entity entity) {
        return mythicMobs.contains(entity.getUniqueId());
    }
}
