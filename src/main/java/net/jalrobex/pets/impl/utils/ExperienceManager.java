/*
 * Converts between a player's level plus bar and one total. getTotalExperience adds the points for
 * past levels to the filled part of the current level, and setTotalExperience walks up the levels
 * to split a total back.
 */
package net.jalrobex.pets.impl.utils;

import org.bukkit.entity.Player;

// Total experience of a player, counted from level and progress with the vanilla level curve
public class ExperienceManager {
    private final Player player;

    public ExperienceManager(Player player) {
        this.player = player;
    }

    public int getTotalExperience() {
        int level = player.getLevel();
        // e.g. level 2 with the bar at 0.5: 16 + round(11 * 0.5) = 16 + 6 = 22.
        return getExpAtLevel(level) + Math.round(getExpToNext(level) * player.getExp());
    }

    public void setTotalExperience(int amount) {
        // A negative amount is clamped to zero, giving level 0 with an empty bar.
        amount = Math.max(0, amount);
        int level = 0;
        while (getExpAtLevel(level + 1) <= amount) level++;
        player.setLevel(level);
        // The leftover over the reached level becomes the bar fraction, e.g. 22 gives level 2 and
        // a bar of 6/11.
        player.setExp((amount - getExpAtLevel(level)) / (float) getExpToNext(level));
    }

    private static int getExpToNext(int level) {
        if (level >= 31) return 9 * level - 158;
        if (level >= 16) return 5 * level - 38;
        return 2 * level + 7;
    }

    private static int getExpAtLevel(int level) {
        if (level > 31) return (int) (4.5 * level * level - 162.5 * level + 2220);
        if (level > 16) return (int) (2.5 * level * level - 40.5 * level + 360);
        return level * level + 6 * level;
    }
}
