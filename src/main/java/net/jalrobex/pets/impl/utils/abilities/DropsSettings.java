/*
 * Mutable settings for drops: a smelt flag, a break-blocks flag and a whole-number multiplier,
 * each with a getter and setter.
 */
package net.jalrobex.pets.impl.utils.abilities;

public class DropsSettings {
    private boolean smelt;
    private boolean breakBlocks;
    /**
     * Starts at 1 while both flags start false; the setter accepts any int, zero and negatives
     * included.
     */
    private int dropsMultiplier = 1;

    public boolean isSmelt() {
        return smelt;
    }

    public void setSmelt(boolean smelt) {
        this.smelt = smelt;
    }

    public boolean isBreakBlocks() {
        return breakBlocks;
    }

    public void setBreakBlocks(boolean breakBlocks) {
        this.breakBlocks = breakBlocks;
    }

    public int getDropsMultiplier() {
        return dropsMultiplier;
    }

    public void setDropsMultiplier(int dropsMultiplier) {
        this.dropsMultiplier = dropsMultiplier;
    }
}
