/*
 * Replaces every %LAST_RANDOM% with the value that RandomNumberFunction's static lastRandom field
 * holds at the moment the line is parsed. The result does not depend on the entity or the task,
 * only on what ran before the parse.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.variables.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.mechanics.functions.internal.RandomNumberFunction;
import net.jalrobex.pets.impl.commons.effects.mechanics.variables.VariableType;

import org.bukkit.entity.LivingEntity;

public class LastRandomVariable implements VariableType {
    private final String variable = "%LAST_RANDOM%";

    @Override
    public String parse(String effectLine, LivingEntity entity, ExecutionTask executionTask) {
        return effectLine.replace(getVariable(), RandomNumberFunction.lastRandom + "");
    }

    @Override
    public String getVariable() {
        return variable;
    }
}
