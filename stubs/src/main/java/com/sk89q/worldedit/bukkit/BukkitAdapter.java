// Stand-in for WorldEdit (com.sk89q.worldedit.bukkit.BukkitAdapter), written from this plug-in's WorldGuard hook: Bukkit locations as WorldEdit's.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.util.Location;

public class BukkitAdapter {

    // The stand-in's region queries read no position (no region is defined), so the adapted location carries none
    public static Location adapt(org.bukkit.Location location) {
        return new Location();
    }
}
