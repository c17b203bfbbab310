// Plain working dropped Item for the Bukkit stand-in.
package org.bukkit.plain;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/**
 * No setItemStack here, unlike Bukkit's Item; the stack stays fixed.
 */
public class PlainItem extends PlainEntity implements Item {
    private final ItemStack stack;

    public PlainItem(Location location, ItemStack stack) {
        super(EntityType.DROPPED_ITEM, location);
        this.stack = stack;
    }

    @Override
    public ItemStack getItemStack() { return stack.clone(); }
}
