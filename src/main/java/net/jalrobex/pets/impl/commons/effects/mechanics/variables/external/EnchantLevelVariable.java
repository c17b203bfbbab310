/*
 * Expands every %ENCHANT_LEVEL% token in an effect line into a level number read through AEAPI
 * from the execution's item. The enchantment name comes from the word that directly follows the
 * token.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.variables.external;

import net.jalrobex.ae.api.AEAPI;
import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.mechanics.variables.VariableType;

import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;

public class EnchantLevelVariable implements VariableType {
    private final String variable = "%ENCHANT_LEVEL%";

    /**
     * Replaces the variable followed by an enchantment's name with that enchantment's level on the execution's item.
     */
    @Override
    public String parse(String effectLine, LivingEntity entity, ExecutionTask executionTask) {
        // A null task counts as no item, and then every token becomes 0.
        ItemStack item = executionTask == null ? null : executionTask.getBuilder().getItem();
        int start;
        // Each pass replaces the first token left, and the digits it puts in cannot form a new
        // token, so the loop ends.
        while ((start = effectLine.indexOf(getVariable())) != -1) {
            int end = start + getVariable().length();
            // The name runs over letters, digits and underscores. Example:
            // "x%ENCHANT_LEVEL%Sharpness*2" takes "Sharpness" and stops at '*'.
            while (end < effectLine.length() && (Character.isLetterOrDigit(effectLine.charAt(end)) || effectLine.charAt(end) == '_')) {
                end++;
            }
            String enchant = effectLine.substring(start + getVariable().length(), end);
            // With no item, or no name after the token, the level is 0 and AEAPI is not called.
            int level = item == null || enchant.isEmpty() ? 0 : AEAPI.getEnchantmentLevel(item, enchant);
            effectLine = effectLine.substring(0, start) + level + effectLine.substring(end);
        }
        return effectLine;
    }

    @Override
    public String getVariable() {
        return variable;
    }
}
