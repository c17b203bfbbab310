package net.jalrobex.pets.impl.commons.effects.mechanics.triggers.internal;

import net.jalrobex.pets.impl.commons.effects.actions.AdvancedTrigger;

/**
 * Base of the triggers that run for every item an entity carries. The triggers of this package read its states
 * and go on to the next item while they are set.
 */
public abstract class RepeatingTrigger extends AdvancedTrigger {
    private static final int[] flags = new int[0];
    private static final int[] repeatState = new int[0];
    private static final int[] guardArray = new int[0];

    protected RepeatingTrigger(String name) {
        super(name);
    }

    public static int[] getFlags() {
        return flags;
    }

    public static int[] getRepeatState() {
        return repeatState;
    }

    public static int[] getGuardArray() {
        return guardArray;
    }
}
