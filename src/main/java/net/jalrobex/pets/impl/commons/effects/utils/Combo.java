/*
 * Keeps a combo-count map for each entity, keyed by trigger name. getCombos creates the map on
 * first request, so it never returns null, and endCombos drops the whole map.
 */
package net.jalrobex.pets.impl.commons.effects.utils;

import java.util.HashMap;
import java.util.UUID;

public class Combo {
    // Running combos of each entity, by trigger name
    private static final HashMap<UUID, HashMap<String, Integer>> combos = new HashMap<>();

    public static HashMap<String, Integer> getCombos(UUID uuid) {
        return combos.computeIfAbsent(uuid, id -> new HashMap<>());
    }

    public static void endCombos(UUID uuid) {
        combos.remove(uuid);
    }
}
