/*
 * Tracks per-entity, per-effect cooldowns in one static map of UUID to effect name to expiry time
 * in epoch milliseconds. putToCooldown records an expiry, and isInCooldown compares it with the
 * clock and deletes the entry once it has passed.
 */
package net.jalrobex.pets.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.LivingEntity;

public class AECooldown {
    private static final Map<UUID, Map<String, Double>> cooldown = new HashMap<>();

    public static void reload() {
        cooldown.clear();
    }

    public static boolean isInCooldown(LivingEntity player, String effectName) {
        // Null arguments never count as cooling down.
        if (player == null || effectName == null)
            return false;

        UUID uuid = player.getUniqueId();
        if (!cooldown.containsKey(uuid))
            return false;
        Map<String, Double> map = cooldown.get(uuid);
        if (!map.containsKey(effectName))
            return false;

        double until = map.get(effectName);
        // The check is inclusive, so the exact expiry millisecond still counts as cooling down.
        if (until >= System.currentTimeMillis())
            return true;

        // Expired entries are removed here, so they are cleared only when someone checks them.
        map.remove(effectName);
        cooldown.put(uuid, map);

        return false;
    }

    public static void putToCooldown(LivingEntity player, String effectName, double seconds) {
        if (player == null || effectName == null)
            return;
        UUID uuid = player.getUniqueId();
        // If the entity has no map yet, a new one is created and then stored by the put below.
        Map<String, Double> map = cooldown.getOrDefault(uuid, new HashMap<>());
        // For example, 2.5 seconds at time 1000 gives an expiry of 3500.
        map.put(effectName, System.currentTimeMillis() + seconds * 1000D);
        cooldown.put(uuid, map);
    }
}
