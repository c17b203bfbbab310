package net.jalrobex.pets.impl.utils.nbt.backend;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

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
    protected PersistentDataContainer getTags() {
        return meta.getPersistentDataContainer();
    }

    @Override
    protected <C> void setTag(String key, PersistentDataType<C, C> type, C value) {
        meta.getPersistentDataContainer().set(key(key), type, value);
    }

    public ItemStack getItem() {
        item.setItemMeta(meta);
        return item;
    }
}
