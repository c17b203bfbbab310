// Stand-in for the Bukkit API (org.bukkit.attribute.Attributable), written from this plug-in's calls.
package org.bukkit.attribute;

public interface Attributable {
    AttributeInstance getAttribute(Attribute attribute);
}
