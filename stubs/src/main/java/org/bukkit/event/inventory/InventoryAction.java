// Stand-in for the Bukkit API (org.bukkit.event.inventory.InventoryAction), written from this plug-in's calls.
package org.bukkit.event.inventory;

public enum InventoryAction {
    PICKUP_ALL
}
