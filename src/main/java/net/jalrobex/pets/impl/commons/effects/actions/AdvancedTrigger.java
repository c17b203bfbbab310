/*
 * Base for listeners that start ability runs. Every builder it makes carries the trigger's name as
 * its type. When combos are enabled, it also counts, per UUID, how often the trigger fired, under
 * that name in Combo's shared map.
 */
package net.jalrobex.pets.impl.commons.effects.actions;

import java.util.UUID;

import net.jalrobex.pets.impl.commons.effects.utils.Combo;

import org.bukkit.event.Listener;

public abstract class AdvancedTrigger implements Listener {

    private final String name;
    private String description;
    /**
     * False by default, so addCombo does nothing until setComboEnabled(true) is called.
     */
    private boolean comboEnabled;

    public AdvancedTrigger(String name) {
        this.name = name;
    }

    public ActionExecutionBuilder executionBuilder() {
        return new ActionExecutionBuilder(name);
    }

    protected void addCombo(UUID uuid) {
        if (!comboEnabled) return;
        // The first call stores 1 and each later call adds 1, giving 1, 2, 3.
        Combo.getCombos(uuid).merge(name, 1, Integer::sum);
    }

    protected void resetCombo(UUID uuid) {
        // Runs whether or not combos are enabled, so the count goes back to absent, not to zero.
        Combo.getCombos(uuid).remove(name);
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setComboEnabled(boolean comboEnabled) {
        this.comboEnabled = comboEnabled;
    }
}
