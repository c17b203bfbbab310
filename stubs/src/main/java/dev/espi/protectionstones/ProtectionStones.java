// Stand-in for ProtectionStones (dev.espi.protectionstones.ProtectionStones), written from this plug-in's ProtectionStones hook.
// The stand-in's worlds hold no protection block (nothing the plug-in calls places one).
package dev.espi.protectionstones;

import org.bukkit.block.Block;

public class ProtectionStones {

    public static boolean isProtectBlock(Block block) {
        return false;
    }
}
