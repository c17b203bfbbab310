/*
 * Plays a sound at a location with volume and pitch 1. It returns true only when a non-null sound
 * played without throwing.
 */
package net.jalrobex.pets.impl.customMobs.utils;

import org.bukkit.Location;
import org.bukkit.Sound;

public class PlaySound {
    public PlaySound() {
    }

    public static boolean play(Location location, Sound sound) {
        if (sound != null) {
            try {
                location.getWorld().playSound(location, sound, 1.0F, 1.0F);
                return true;
            } catch (Exception ignored) {
            }
        }

        return false;
    }
}
