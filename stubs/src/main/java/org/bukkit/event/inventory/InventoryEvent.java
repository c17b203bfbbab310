// Stand-in for the Bukkit API (org.bukkit.event.inventory.InventoryEvent), written from this plug-in's calls.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public abstract class InventoryEvent extends Event {

    public InventoryEvent(InventoryView transaction) {
        super();
        this.transaction = transaction;
    }

    protected InventoryView transaction;

    public Inventory getInventory() {
        return transaction.getTopInventory();
    }

    public InventoryView getView() {
        return transaction;
    }

}
