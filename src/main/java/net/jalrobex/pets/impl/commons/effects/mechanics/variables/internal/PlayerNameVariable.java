package net.jalrobex.pets.impl.commons.effects.mechanics.variables.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.mechanics.variables.VariableType;

import org.bukkit.entity.LivingEntity;

public class PlayerNameVariable implements VariableType {
    // The variable's name is kept only in the missing string table: unknown, so it is given by whoever registers it.
    private final String variable;

    public PlayerNameVariable() {
        this(null);
    }

    public PlayerNameVariable(String variable) {
        this.variable = variable;
    }

    @Override
    public String parse(String effectLine, LivingEntity entity, ExecutionTask executionTask) {
        return effectLine.replace(getVariable(), entity == null ? "" : entity.getName());
    }

    @Override
    public String getVariable() {
        return variable;
    }
}
