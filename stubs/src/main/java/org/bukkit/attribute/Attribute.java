// Stand-in for the Bukkit API (org.bukkit.attribute.Attribute), written from this plug-in's calls.
package org.bukkit.attribute;

public enum Attribute {
    GENERIC_MOVEMENT_SPEED
}
