// Stand-in for Slimefun (me.mrCookieSlime.Slimefun.api.BlockStorage), written from this plug-in's Slimefun hook: data of placed Slimefun blocks.
// The stand-in's worlds hold no Slimefun block (nothing the plug-in calls places one), so no location has data.
package me.mrCookieSlime.Slimefun.api;

import org.bukkit.Location;
import org.bukkit.block.Block;

public class BlockStorage {

    public static boolean hasBlockInfo(Block block) {
        return false;
    }

    // null when the location holds no Slimefun block or its data has no such key
    public static String getLocationInfo(Location location, String key) {
        return null;
    }
}
