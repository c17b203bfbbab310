package net.jalrobex.pets.impl.commons.effects.reader;

import java.util.List;

import net.jalrobex.pets.impl.commons.effects.abilities.AdvancedAbility;
import net.jalrobex.pets.impl.commons.effects.actions.ActionExecutionBuilder;

public interface AbilitiesReader {
    /**
     * @param actionExecutionBuilder - the trigger's execution
     * @return - the abilities to run for it, or null for none
     */
    List<AdvancedAbility> getRawAbilities(ActionExecutionBuilder actionExecutionBuilder);
}
