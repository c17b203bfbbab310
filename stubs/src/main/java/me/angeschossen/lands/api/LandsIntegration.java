// Stand-in for Lands (me.angeschossen.lands.api.LandsIntegration), written from this plug-in's Lands hook: claimed areas by chunk.
package me.angeschossen.lands.api;

import java.util.HashMap;
import java.util.Map;

import me.angeschossen.lands.api.land.Area;

import org.bukkit.Location;

public class LandsIntegration {

    private static final LandsIntegration instance = new LandsIntegration();
    private final Map<String, Area> areas = new HashMap<>();

    public static LandsIntegration getInstance() {
        return instance;
    }

    private static String chunkKey(Location location) {
        return location.getWorld().getName() + ":" + (location.getBlockX() >> 4) + ":" + (location.getBlockZ() >> 4);
    }

    public void claim(Location location, Area area) {
        areas.put(chunkKey(location), area);
    }

    public Area getArea(Location location) {
        return areas.get(chunkKey(location));
    }
}
