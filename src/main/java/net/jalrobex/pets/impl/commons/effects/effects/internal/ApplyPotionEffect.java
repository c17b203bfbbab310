package net.jalrobex.pets.impl.commons.effects.effects.internal;

/**
 * Shared values of the potion and state effects: the length given to a permanent potion effect and the flow flags
 * that the effects of this package read (0 unless an effect sets it).
 */
public class ApplyPotionEffect {
    private static final int PERMANENT_LENGTH = Integer.MAX_VALUE;
    private static int flowFlag;
    private static int controlFlag;
    private static int branchFlag = 1;

    public static int getPermanentLength() {
        return PERMANENT_LENGTH;
    }

    public static int getFlowFlag() {
        return flowFlag;
    }

    public static void setFlowFlag(int flag) {
        flowFlag = flag;
    }

    public static int getControlFlag() {
        return controlFlag;
    }

    public static int getBranchFlag() {
        return branchFlag;
    }
}
