package net.jalrobex.pets.impl.commons.effects.mechanics.variables;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;

import org.bukkit.entity.LivingEntity;

public interface VariableType {
    /**
     * This method is used to parse a variable of your choosing.
     *
     * @param effectLine     - Line of configuration
     * @param entity         - LivingEntity
     * @param executionTask - Execution information
     * @return - Parsed line
     */
    String parse(String effectLine, LivingEntity entity, ExecutionTask executionTask);

    /**
     * What this variable is
     *
     * @return - String variable
     */
    String getVariable();
}
