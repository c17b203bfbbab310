/*
 * Replaces every %PLAYER_NAME% with the name of the entity passed in, not the execution's attacker
 * or victim, and with an empty string when that entity is null.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.variables.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.mechanics.variables.VariableType;

import org.bukkit.entity.LivingEntity;

public class PlayerNameVariable implements VariableType {
    private final String variable = "%PLAYER_NAME%";

    @Override
    public String parse(String effectLine, LivingEntity entity, ExecutionTask executionTask) {
        return effectLine.replace(getVariable(), entity == null ? "" : entity.getName());
    }

    @Override
    public String getVariable() {
        return variable;
    }
}
