/*
 * Holds one shared name-to-value map; the getter returns the live map, which callers edit
 * directly.
 */
package net.jalrobex.pets.impl.commons.effects.variables;

import java.util.HashMap;

public class DynamicVariable {
    // Variables set by effects, by name
    private static final HashMap<String, String> customVariables = new HashMap<>();

    public static HashMap<String, String> getCustomVariables() {
        return customVariables;
    }
}
