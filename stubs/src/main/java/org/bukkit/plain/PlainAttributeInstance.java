// Plain working AttributeInstance for the Bukkit stand-in: a base value (no modifiers are kept).
package org.bukkit.plain;

import org.bukkit.attribute.AttributeInstance;

public class PlainAttributeInstance implements AttributeInstance {
    private double baseValue;

    public PlainAttributeInstance(double baseValue) {
        this.baseValue = baseValue;
    }

    @Override
    public void setBaseValue(double value) { this.baseValue = value; }

    @Override
    public double getValue() { return baseValue; }
}
