/*
 * Replaces every %ATTACKER_NAME% in an effect line with the name of the execution's attacker, or
 * with an empty string when no attacker is set.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.variables.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.mechanics.variables.VariableType;

import org.bukkit.entity.LivingEntity;

public class AttackerNameVariable implements VariableType {
    private final String variable = "%ATTACKER_NAME%";

    @Override
    public String parse(String effectLine, LivingEntity entity, ExecutionTask executionTask) {
        // The task is dereferenced directly and must be non-null here; only the attacker may be
        // missing.
        LivingEntity attacker = executionTask.getBuilder().getAttacker();
        return effectLine.replace(getVariable(), attacker == null ? "" : attacker.getName());
    }

    @Override
    public String getVariable() {
        return variable;
    }
}
