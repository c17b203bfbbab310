/*
 * Holds one shared material list, empty at start; the getter returns the live list, which callers
 * fill and read in place.
 */
package net.jalrobex.pets.impl.commons.effects.settings;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class SettingValues {
    // Blocks the trench target never breaks
    private static final List<Material> trenchBlacklist = new ArrayList<>();

    public static List<Material> getTrenchBlacklist() {
        return trenchBlacklist;
    }
}
