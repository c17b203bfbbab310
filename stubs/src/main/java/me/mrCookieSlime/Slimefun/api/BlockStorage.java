// Stand-in for Slimefun (me.mrCookieSlime.Slimefun.api.BlockStorage), written from this plug-in's Slimefun hook: data of placed Slimefun blocks.
package me.mrCookieSlime.Slimefun.api;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.block.Block;

public class BlockStorage {

    private static final Map<String, Map<String, String>> storage = new HashMap<>();

    private static String key(Location location) {
        return location.getWorld().getName() + ":" + location.getBlockX() + ":" + location.getBlockY() + ":" + location.getBlockZ();
    }

    public static void addBlockInfo(Location location, String key, String value) {
        storage.computeIfAbsent(key(location), k -> new HashMap<>()).put(key, value);
    }

    public static boolean hasBlockInfo(Block block) {
        return storage.containsKey(key(block.getLocation()));
    }

    public static String getLocationInfo(Location location, String key) {
        Map<String, String> info = storage.get(key(location));
        return info == null ? null : info.get(key);
    }
}
