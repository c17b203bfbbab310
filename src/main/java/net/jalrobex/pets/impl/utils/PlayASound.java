/*
 * Plays a named sound to an entity or at a location, turning the name into the Sound enum by
 * upper-casing it. Null or empty names, null targets and names the enum lacks are silently
 * ignored, and the shorter overloads pass 1 for both pitch and volume.
 */
package net.jalrobex.pets.impl.utils;

import java.util.Locale;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class PlayASound {

    public static void playSound(String sound, LivingEntity entity) {
        playSound(sound, entity, 1, 1);
    }

    // A player hears it alone; any other entity plays it out loud at its location
    public static void playSound(String sound, LivingEntity entity, float pitch, float volume) {
        if (sound == null || sound.isEmpty() || entity == null) return;
        Sound match;
        try {
            // Locale.ROOT keeps the upper-casing the same whatever the server's default locale is.
            match = Sound.valueOf(sound.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return;
        }
        if (entity instanceof Player) {
            ((Player) entity).playSound(entity.getLocation(), match, volume, pitch);
        } else {
            // Bukkit's playSound takes volume before pitch, the reverse of this method's parameter
            // order.
            entity.getWorld().playSound(entity.getLocation(), match, volume, pitch);
        }
    }

    public static void playSound(String sound, Location location) {
        playSound(sound, location, 1, 1);
    }

    public static void playSound(String sound, Location location, float pitch, float volume) {
        if (sound == null || sound.isEmpty() || location == null) return;
        try {
            // valueOf throws IllegalArgumentException for an unknown name, which is caught and
            // dropped.
            location.getWorld().playSound(location, Sound.valueOf(sound.toUpperCase(Locale.ROOT)), volume, pitch);
        } catch (IllegalArgumentException ignored) {
        }
    }
}
