// Stand-in for the Bukkit API (org.bukkit.inventory.InventoryHolder), written from this plug-in's calls.
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
