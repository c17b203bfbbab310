/*
 * Replaces every %VICTIM_NAME% with the name of the execution's victim, or with an empty string
 * when there is none. The task itself is dereferenced and must be set.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.variables.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.mechanics.variables.VariableType;

import org.bukkit.entity.LivingEntity;

public class VictimNameVariable implements VariableType {
    private final String variable = "%VICTIM_NAME%";

    @Override
    public String parse(String effectLine, LivingEntity entity, ExecutionTask executionTask) {
        LivingEntity victim = executionTask.getBuilder().getVictim();
        return effectLine.replace(getVariable(), victim == null ? "" : victim.getName());
    }

    @Override
    public String getVariable() {
        return variable;
    }
}
