/*
 * Finds target types by name, ignoring case. Names are lower-cased with the ROOT locale both when
 * registering and when looking up, so "Nearby" and "NEARBY" find the same type. A repeated name
 * replaces the earlier type. An unknown name returns null.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.targets;

import java.util.HashMap;
import java.util.Locale;

public class TargetsHandler {

    private final HashMap<String, TargetType> targets = new HashMap<>();

    public void register(TargetType type) {
        targets.put(type.getName().toLowerCase(Locale.ROOT), type);
    }

    public TargetType getTarget(String name) {
        return targets.get(name.toLowerCase(Locale.ROOT));
    }
}
