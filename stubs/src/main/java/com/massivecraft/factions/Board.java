// Stand-in for Factions (com.massivecraft.factions.Board), written from this plug-in's Factions hook: claims by chunk.
package com.massivecraft.factions;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;

public class Board {

    private static final Board instance = new Board();
    private final Map<String, Faction> claims = new HashMap<>();

    public static Board getInstance() {
        return instance;
    }

    private static String chunkKey(Location location) {
        return location.getWorld().getName() + ":" + (location.getBlockX() >> 4) + ":" + (location.getBlockZ() >> 4);
    }

    public void setFactionAt(Faction faction, Location location) {
        claims.put(chunkKey(location), faction);
    }

    public Faction getFactionAt(Location location) {
        return claims.get(chunkKey(location));
    }
}
