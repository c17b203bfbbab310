// Stand-in for the Bukkit API (org.bukkit.inventory.ItemFlag), written from this plug-in's calls.
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_ENCHANTS
}
