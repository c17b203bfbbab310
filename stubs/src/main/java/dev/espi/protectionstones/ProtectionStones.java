// Stand-in for ProtectionStones (dev.espi.protectionstones.ProtectionStones), written from this plug-in's ProtectionStones hook: the placed protection blocks.
package dev.espi.protectionstones;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.block.Block;

public class ProtectionStones {

    private static final Set<String> protectBlocks = new HashSet<>();

    private static String key(Location location) {
        return location.getWorld().getName() + ":" + location.getBlockX() + ":" + location.getBlockY() + ":" + location.getBlockZ();
    }

    public static void addProtectBlock(Block block) {
        protectBlocks.add(key(block.getLocation()));
    }

    public static boolean isProtectBlock(Block block) {
        return protectBlocks.contains(key(block.getLocation()));
    }
}
