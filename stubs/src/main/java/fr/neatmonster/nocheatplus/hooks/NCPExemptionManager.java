// Stand-in for NoCheatPlus (fr.neatmonster.nocheatplus.hooks.NCPExemptionManager), written from this plug-in's calls: the players exempted from all checks.
package fr.neatmonster.nocheatplus.hooks;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.Player;

public class NCPExemptionManager {

    private static final Set<UUID> exempted = new HashSet<>();

    public static void exemptPermanently(Player player) {
        exempted.add(player.getUniqueId());
    }

    public static void unexempt(Player player) {
        exempted.remove(player.getUniqueId());
    }
}
