/*
 * Replaces every %DAMAGE_CAUSE% with the enum name of the damage cause, such as FALL or LAVA, when
 * the execution's event is a damage event.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.variables.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.mechanics.variables.VariableType;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageEvent;

public class DamageCauseVariable implements VariableType {
    private final String variable = "%DAMAGE_CAUSE%";

    @Override
    public String parse(String effectLine, LivingEntity entity, ExecutionTask executionTask) {
        // instanceof is also false for a null event, so executions without a damage event replace
        // the token with an empty string.
        if (!(executionTask.getBuilder().getEvent() instanceof EntityDamageEvent)) {
            return effectLine.replace(getVariable(), "");
        }
        return effectLine.replace(getVariable(), ((EntityDamageEvent) executionTask.getBuilder().getEvent()).getCause().name());
    }

    @Override
    public String getVariable() {
        return variable;
    }
}
