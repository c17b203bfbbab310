// Stand-in for WorldGuard (com.sk89q.worldguard.bukkit.WorldGuardPlugin), written from this plug-in's WorldGuard hook: cuboid regions with members.
package com.sk89q.worldguard.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class WorldGuardPlugin {

    private static final WorldGuardPlugin instance = new WorldGuardPlugin();
    private final List<Region> regions = new ArrayList<>();

    public static WorldGuardPlugin inst() {
        return instance;
    }

    public void addRegion(String world, Location min, Location max, Set<UUID> members) {
        regions.add(new Region(world, min, max, members));
    }

    // Building is allowed outside every region, and inside a region only for its members
    public boolean canBuild(Player player, Location location) {
        for (Region region : regions) {
            if (region.contains(location) && !region.members.contains(player.getUniqueId())) return false;
        }
        return true;
    }

    private static final class Region {
        private final String world;
        private final Location min;
        private final Location max;
        private final Set<UUID> members;

        private Region(String world, Location min, Location max, Set<UUID> members) {
            this.world = world;
            this.min = min;
            this.max = max;
            this.members = members;
        }

        private boolean contains(Location location) {
            return location.getWorld().getName().equals(world)
                    && location.getBlockX() >= min.getBlockX() && location.getBlockX() <= max.getBlockX()
                    && location.getBlockY() >= min.getBlockY() && location.getBlockY() <= max.getBlockY()
                    && location.getBlockZ() >= min.getBlockZ() && location.getBlockZ() <= max.getBlockZ();
        }
    }
}
