package net.jalrobex.pets.impl.utils.nbt.backend;

import java.util.Map;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

// The tags of a copy of an item; getItem gives the copy with the tags set on it
public class NBTItem extends NBTCompound {

    private final ItemStack item;
    private final ItemMeta meta;

    public NBTItem(ItemStack item) {
        super(null, null);
        this.item = item.clone();
        this.meta = this.item.getItemMeta();
    }

    @Override
    protected Map<String, Object> getTags() {
        return meta.getCustomData();
    }

    @Override
    protected void setTag(String key, Object value) {
        meta.getCustomData().put(key, value);
    }

    public ItemStack getItem() {
        item.setItemMeta(meta);
        return item;
    }
}
