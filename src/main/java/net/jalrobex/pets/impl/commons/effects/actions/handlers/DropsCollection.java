/*
 * Holds two mutable item lists, raw and parsed. The getters return the lists themselves, so
 * callers fill and change them in place.
 */
package net.jalrobex.pets.impl.commons.effects.actions.handlers;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

public class DropsCollection {

    private List<ItemStack> items = new ArrayList<>();
    public List<ItemStack> getItems() {
        return items;
    }

    private List<ItemStack> parsedItems = new ArrayList<>();
    public List<ItemStack> getParsedItems() {
        return parsedItems;
    }

}
