/*
 * Wraps an entity and an item and changes the item's damage value, swapping the stack for air once
 * its damage would reach the maximum durability. Because the stack can be replaced, callers read
 * the result back through getItemStack.
 */
package net.jalrobex.pets.impl.utils;

import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;

// Changes the durability of an item: positive adds durability (repairs), negative wears it; a worn out item breaks
public class ItemDurability {
    private final LivingEntity entity;
    private ItemStack itemStack;

    public ItemDurability(LivingEntity entity, ItemStack itemStack) {
        this.entity = entity;
        this.itemStack = itemStack;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public void handleDurabilityChange(int change) {
        // A null item throws here, while repairItem just returns.
        if (itemStack == null) throw new IllegalArgumentException("no item");
        int max = itemStack.getType().getMaxDurability();
        // Items without durability are left untouched.
        if (max <= 0) return;
        ItemMeta meta = itemStack.getItemMeta();
        if (!(meta instanceof Damageable)) return;
        Damageable damageable = (Damageable) meta;
        // Damage counts durability used, so a positive change lowers it, never below zero, e.g.
        // damage 10 with change 15 gives 0.
        int damage = Math.max(0, damageable.getDamage() - change);
        // e.g. a 250-durability item at damage 245 with change -5 reaches 250 and becomes air.
        if (damage >= max) {
            itemStack = new ItemStack(org.bukkit.Material.AIR);
            return;
        }
        damageable.setDamage(damage);
        // The meta is a copy, so it must be set back for the new damage to stick.
        itemStack.setItemMeta(meta);
    }

    public void repairItem() {
        if (itemStack == null) return;
        ItemMeta meta = itemStack.getItemMeta();
        if (!(meta instanceof Damageable)) return;
        ((Damageable) meta).setDamage(0);
        itemStack.setItemMeta(meta);
    }
}
