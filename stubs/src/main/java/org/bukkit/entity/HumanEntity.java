// Stand-in for the Bukkit API (org.bukkit.entity.HumanEntity), written from this plug-in's calls.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends LivingEntity, AnimalTamer, InventoryHolder {
    @Override
    PlayerInventory getInventory();

    Inventory getEnderChest();

    InventoryView getOpenInventory();

    InventoryView openInventory(Inventory inventory);

    InventoryView openWorkbench(Location location, boolean force);

    void closeInventory();

    ItemStack getItemInHand();

    void setItemOnCursor(ItemStack item);

    GameMode getGameMode();

    boolean isBlocking();
}
