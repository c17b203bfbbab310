// Stand-in for mcMMO (com.gmail.nossr50.api.ExperienceAPI), written from this plug-in's mcMMO hook.
package com.gmail.nossr50.api;

import org.bukkit.entity.Player;

public class ExperienceAPI {

    // Nothing in the plug-in reads experience back, so the stand-in keeps none
    public static void addRawXP(Player player, String skillType, float XP, String xpGainReason) {
    }
}
