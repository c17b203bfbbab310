/*
 * Expands effect-set variables in a line by replacing each stored name with its value.
 */
package net.jalrobex.pets.impl.commons.effects.variables;

import java.util.Map;

import net.jalrobex.pets.impl.commons.effects.actions.ActionExecution;

import org.bukkit.entity.LivingEntity;

public class Variables {

    /**
     * Replaces the variables set by effects with their values.
     */
    public static String replaceVariables(String input, LivingEntity attacker, LivingEntity victim, ActionExecution effectData) {
        // Names are replaced in HashMap iteration order, which is unspecified, so a value that
        // itself contains another name may or may not be expanded.
        for (Map.Entry<String, String> variable : DynamicVariable.getCustomVariables().entrySet()) {
            if (input.contains(variable.getKey())) {
                input = input.replace(variable.getKey(), variable.getValue());
            }
        }
        return input;
    }
}
