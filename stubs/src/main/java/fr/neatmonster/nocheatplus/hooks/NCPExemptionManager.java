// Stand-in for NoCheatPlus (fr.neatmonster.nocheatplus.hooks.NCPExemptionManager), written from this plug-in's calls: exempting players from all checks.
// Nothing in the plug-in reads exemptions back, so the stand-in keeps none.
package fr.neatmonster.nocheatplus.hooks;

import org.bukkit.entity.Player;

public class NCPExemptionManager {

    public static void exemptPermanently(Player player) {
    }

    public static void unexempt(Player player) {
    }
}
