/*
 * Pairs an item stack with the slot type it was read from and a position number. The collectors
 * set that number after building their lists; it stays 0 until setNumber is called.
 */
package net.jalrobex.pets.impl.commons.effects.actions.utils;

import org.bukkit.inventory.ItemStack;

public class StackItem {

    public ItemStack item;
    public RollItemType rollItemType;
    public int number;

    private static int[] marker;

    static {
        if (getMarker() != null) {
            setMarker(new int[1]);
        }
    }

    public StackItem(ItemStack item, RollItemType rollItemType) {
        this.item = item;
        this.rollItemType = rollItemType;
    }

    public RollItemType getRollItemType() { return rollItemType; }

    public ItemStack getItem() { return item; }

    public void setNumber(int number) {
        this.number = number;
    }

    public static void setMarker(int[] marker) {
        StackItem.marker = marker;
    }

    public static int[] getMarker() {
        return marker;
    }
}
