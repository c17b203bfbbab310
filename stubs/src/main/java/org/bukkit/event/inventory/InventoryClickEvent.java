// Stand-in for the Bukkit API (org.bukkit.event.inventory.InventoryClickEvent), written from this plug-in's calls.
package org.bukkit.event.inventory;

import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * The current item is never set after construction, since this stub has no setCurrentItem, unlike
 * Bukkit, so getCurrentItem gives null for every OUTSIDE click.
 */
public class InventoryClickEvent extends InventoryInteractEvent {
    private static final HandlerList handlers = new HandlerList();
    private InventoryType.SlotType slotType;
    private int rawSlot;
    private ClickType click;
    private InventoryAction action;
    private int whichSlot;
    private Inventory clickedInventory;
    private ItemStack current;

    public InventoryClickEvent(InventoryView view, InventoryType.SlotType slotType, int rawSlot, ClickType click, InventoryAction action) {
        super(view);
        this.slotType = slotType;
        this.rawSlot = rawSlot;
        this.click = click;
        this.action = action;
        this.whichSlot = view.convertSlot(rawSlot);
        this.clickedInventory = view.getInventory(rawSlot);
        this.current = null;
    }

    public InventoryType.SlotType getSlotType() {
        return slotType;
    }

    public ClickType getClick() {
        return click;
    }

    public InventoryAction getAction() {
        return action;
    }

    public Inventory getClickedInventory() {
        return clickedInventory;
    }

    public int getSlot() {
        return whichSlot;
    }

    @Deprecated
    public void setCursor(ItemStack stack) {
        getView().getPlayer().setItemOnCursor(stack);
    }

    public ItemStack getCurrentItem() {
        if (slotType == InventoryType.SlotType.OUTSIDE) {
            return current;
        }
        return getView().getItem(rawSlot);
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
