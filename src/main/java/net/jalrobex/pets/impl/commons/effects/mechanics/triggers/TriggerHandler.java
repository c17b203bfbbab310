/*
 * Registers each trigger under its name in an insertion-ordered map and with Bukkit's plugin
 * manager, so its event handlers start receiving events. getTriggersAsString returns the names as
 * a new list in registration order.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.triggers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.jalrobex.pets.impl.commons.effects.actions.AdvancedTrigger;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class TriggerHandler {

    private final LinkedHashMap<String, AdvancedTrigger> triggers = new LinkedHashMap<>();

    public void register(JavaPlugin plugin, AdvancedTrigger trigger) {
        // Re-registering a name replaces the stored trigger but keeps the name's original position
        // in the order.
        triggers.put(trigger.getName(), trigger);
        Bukkit.getPluginManager().registerEvents(trigger, plugin);
    }

    public List<String> getTriggersAsString() {
        return new ArrayList<>(triggers.keySet());
    }
}
