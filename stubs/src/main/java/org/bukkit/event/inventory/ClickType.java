// Stand-in for the Bukkit API (org.bukkit.event.inventory.ClickType), written from this plug-in's calls.
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT,
    RIGHT,
    SHIFT_RIGHT
}
