// Plain working Inventory for the Bukkit stand-in: sized, titled, with contents.
package org.bukkit.plain;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class PlainInventory implements Inventory {
    /**
     * Every item stacks to 64 here; Bukkit caps each stack at the item's own maximum, such as 16
     * for eggs or 1 for swords.
     */
    private static final int MAX_STACK = 64;
    private final String title;
    private final ItemStack[] contents;

    public PlainInventory(int size, String title) {
        this(InventoryType.CHEST, size, title);
    }

    public PlainInventory(InventoryType type, int size, String title) {
        if (type == InventoryType.CHEST && (size < 9 || size > 54 || size % 9 != 0)) {
            throw new IllegalArgumentException("Chests must have a size that is a multiple of 9, between 9 and 54 slots (got " + size + ")");
        }
        this.title = title;
        this.contents = new ItemStack[size];
    }

    public String getTitle() { return title; }

    @Override
    public int getSize() { return contents.length; }

    @Override
    public ItemStack getItem(int index) { return contents[index]; }

    @Override
    public void setItem(int index, ItemStack item) {
        contents[index] = item == null || item.getType() == Material.AIR || item.getAmount() <= 0 ? null : item.clone();
    }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            int left = item.getAmount();
            for (int slot = 0; slot < contents.length && left > 0; slot++) {
                ItemStack there = contents[slot];
                if (there != null && there.isSimilar(item) && there.getAmount() < MAX_STACK) {
                    int moved = Math.min(left, MAX_STACK - there.getAmount());
                    there.setAmount(there.getAmount() + moved);
                    left -= moved;
                }
            }
            for (int slot = 0; slot < contents.length && left > 0; slot++) {
                if (contents[slot] == null) {
                    ItemStack put = item.clone();
                    put.setAmount(Math.min(left, MAX_STACK));
                    contents[slot] = put;
                    left -= put.getAmount();
                }
            }
            if (left > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(left);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    @Override
    public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            int left = item.getAmount();
            for (int slot = 0; slot < contents.length && left > 0; slot++) {
                ItemStack there = contents[slot];
                if (there != null && there.isSimilar(item)) {
                    int taken = Math.min(left, there.getAmount());
                    left -= taken;
                    if (taken == there.getAmount()) {
                        contents[slot] = null;
                    } else {
                        there.setAmount(there.getAmount() - taken);
                    }
                }
            }
            if (left > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(left);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    @Override
    public ItemStack[] getContents() { return Arrays.copyOf(contents, contents.length); }

    @Override
    public int firstEmpty() {
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] == null) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void clear(int index) { contents[index] = null; }

    /**
     * Iterates over a copy of the slots, so it cannot change them; Bukkit's iterator reads and
     * sets the live inventory.
     */
    @Override
    public Iterator<ItemStack> iterator() { return Arrays.asList(getContents()).iterator(); }
}
