package net.jalrobex.pets.impl.commons.effects.mechanics.functions;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;

import org.bukkit.entity.LivingEntity;

public interface FunctionType {
    /**
     * @return - name of the function
     */
    String getName();

    /**
     * @param string        - the function's argument
     * @param livingEntity  - LivingEntity
     * @param executionTask - Execution information
     * @return - what the function gives back
     */
    String parse(String string, LivingEntity livingEntity, ExecutionTask executionTask);
}
