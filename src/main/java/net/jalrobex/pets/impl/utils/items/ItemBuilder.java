/*
 * A chainable builder over one item stack: each setter fetches the item's meta, changes it, writes
 * it back and returns the builder. The ItemStack constructor works on a clone, so the passed item
 * stays unchanged, but toItemStack hands out the builder's own stack, so later builder calls still
 * change it.
 */
package net.jalrobex.pets.impl.utils.items;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemBuilder {
    private final ItemStack item;

    public ItemBuilder(Material material) {
        this.item = new ItemStack(material);
    }

    public ItemBuilder(ItemStack item) {
        // The item must not be null; the clone keeps the caller's stack untouched.
        this.item = item.clone();
    }

    public ItemBuilder setName(String name) {
        ItemMeta meta = item.getItemMeta();
        // The name is used as given; no colour codes are translated here.
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return this;
    }

    public ItemBuilder setAmount(int amount) {
        item.setAmount(amount);
        return this;
    }

    public ItemBuilder setLore(String... lore) {
        ItemMeta meta = item.getItemMeta();
        List<String> lines = new ArrayList<>();
        // Replaces any existing lore with exactly these lines, in order.
        Collections.addAll(lines, lore);
        meta.setLore(lines);
        item.setItemMeta(meta);
        return this;
    }

    public ItemBuilder addLoreLine(String line) {
        ItemMeta meta = item.getItemMeta();
        // Starts from the current lore, or an empty list when there is none, so the new line
        // always ends up last.
        List<String> lore = meta.hasLore() ? new ArrayList<>(meta.getLore()) : new ArrayList<>();
        lore.add(line);
        meta.setLore(lore);
        item.setItemMeta(meta);
        return this;
    }

    public ItemBuilder addUnsafeEnchantment(Enchantment enchantment, int level) {
        // Unsafe enchanting skips the level and item-type limits, so any level can go on any item.
        item.addUnsafeEnchantment(enchantment, level);
        return this;
    }

    public ItemBuilder addItemFlag(ItemFlag... flags) {
        ItemMeta meta = item.getItemMeta();
        meta.addItemFlags(flags);
        item.setItemMeta(meta);
        return this;
    }

    public ItemBuilder setSkullOwner(String owner) {
        ItemMeta meta = item.getItemMeta();
        // An item whose meta is not skull meta is returned unchanged.
        if (meta instanceof SkullMeta) {
            ((SkullMeta) meta).setOwnerProfile(Bukkit.createPlayerProfile(null, owner));
            item.setItemMeta(meta);
        }
        return this;
    }

    public ItemStack toItemStack() {
        // Returns the builder's own stack, not a copy.
        return item;
    }
}
