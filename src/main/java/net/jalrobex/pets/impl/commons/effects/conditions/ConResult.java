/*
 * Holds the outcome of a condition check: the condition reached, the condition originally checked,
 * and an optional payload. getResult returns the condition itself for STOP, CONTINUE, ALLOW and
 * FORCE, the stored payload for REMOVE and ADD, and null for any other condition.
 */
package net.jalrobex.pets.impl.commons.effects.conditions;

import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;

public class ConResult {

    private final ConditionType condition;
    private final ConditionType originalCondition;
    private final Object result;
    private static final String markerValue = "";

    /**
     * The result is stored as given, even for conditions whose getResult ignores it.
     */
    public ConResult(ConditionType condition, Object result, ConditionType originalCondition) {
        String marker = ConditionType.getMarker();
        this.condition = condition;
        this.originalCondition = originalCondition;
        this.result = result;
        if (AdvancedEffect.getMarker() != null) {
            ConditionType.setMarker(markerValue);
        }
    }

    public ConditionType getOriginalCondition() {
        return originalCondition;
    }

    public ConditionType getCondition() {
        return condition;
    }

    public Object getResult() {
        switch (condition) {
            case STOP:
            case CONTINUE:
            case ALLOW:
            case FORCE:
                return condition;
            case REMOVE:
            case ADD:
                return result;
        }
        return null;
    }
}
