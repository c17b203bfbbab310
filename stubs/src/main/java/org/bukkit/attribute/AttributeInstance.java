// Stand-in for the Bukkit API (org.bukkit.attribute.AttributeInstance), written from this plug-in's calls.
package org.bukkit.attribute;

public interface AttributeInstance {

    void setBaseValue(double value);

    double getValue();
}
