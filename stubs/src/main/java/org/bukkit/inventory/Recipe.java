// Stand-in for the Bukkit API (org.bukkit.inventory.Recipe), written from this plug-in's calls.
package org.bukkit.inventory;

public interface Recipe {
    ItemStack getResult();
}
