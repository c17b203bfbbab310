package net.jalrobex.pets.impl.utils.nbt;

import net.jalrobex.pets.impl.utils.nbt.backend.NBTItem;

import org.bukkit.inventory.ItemStack;

// String tags on items: the menus mark their buttons with them
public class NBTapi {

    public static ItemStack addNBTTag(String key, String value, ItemStack item) {
        NBTItem nbtItem = new NBTItem(item);
        nbtItem.setString(key, value);
        return nbtItem.getItem();
    }

    // null when there is no item (an empty slot or air) or it has no such tag
    public static String get(String key, ItemStack item) {
        if (item == null || item.getItemMeta() == null) return null;
        return new NBTItem(item).getString(key);
    }

    public static boolean contains(String key, ItemStack item) {
        if (item == null || item.getItemMeta() == null) return false;
        return new NBTItem(item).hasKey(key);
    }
}
