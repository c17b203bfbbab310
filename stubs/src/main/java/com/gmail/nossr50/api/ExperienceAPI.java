// Stand-in for mcMMO (com.gmail.nossr50.api.ExperienceAPI), written from this plug-in's mcMMO hook: experience per player and skill.
package com.gmail.nossr50.api;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class ExperienceAPI {

    private static final Map<UUID, Map<String, Float>> experience = new HashMap<>();

    public static void addRawXP(Player player, String skillType, float xp) {
        experience.computeIfAbsent(player.getUniqueId(), id -> new HashMap<>())
                .merge(skillType.toUpperCase(Locale.ROOT), xp, Float::sum);
    }
}
