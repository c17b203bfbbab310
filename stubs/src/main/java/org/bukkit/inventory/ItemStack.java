// Stand-in for the Bukkit API (org.bukkit.inventory.ItemStack), written from this plug-in's calls.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plain.PlainItemMeta;
import org.bukkit.plain.PlainSkullMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private short durability;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public ItemStack(ItemStack stack) {
        this.type = stack.type;
        this.amount = stack.amount;
        this.durability = stack.durability;
        this.meta = stack.meta == null ? null : stack.meta.clone();
    }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public short getDurability() { return durability; }
    public void setDurability(short durability) {
        this.durability = durability;
        if (meta instanceof Damageable) {
            ((Damageable) meta).setDamage(durability);
        }
    }

    public boolean hasItemMeta() {
        return meta != null && !meta.equals(emptyMeta());
    }

    public ItemMeta getItemMeta() {
        if (type == null || type.isAir()) {
            return null;
        }
        ItemMeta copy = meta == null ? emptyMeta() : meta.clone();
        if (copy instanceof Damageable) {
            ((Damageable) copy).setDamage(durability);
        }
        return copy;
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        this.meta = itemMeta == null ? null : itemMeta.clone();
        if (itemMeta instanceof Damageable) {
            this.durability = (short) ((Damageable) itemMeta).getDamage();
        }
        // Always true; Bukkit returns false when the meta cannot apply to this material.
        return true;
    }

    public boolean containsEnchantment(Enchantment ench) {
        return meta != null && meta.hasEnchant(ench);
    }

    public void addUnsafeEnchantment(Enchantment ench, int level) {
        ItemMeta m = meta == null ? emptyMeta() : meta;
        m.addEnchant(ench, level, true);
        meta = m;
    }

    private ItemMeta emptyMeta() {
        // Only player heads get a specialised meta here; Bukkit's item factory picks a meta class
        // for each material, such as leather armour.
        return type == Material.PLAYER_HEAD ? new PlainSkullMeta() : new PlainItemMeta();
    }

    public boolean isSimilar(ItemStack stack) {
        if (stack == null) {
            return false;
        }
        if (stack == this) {
            return true;
        }
        return type == stack.type && durability == stack.durability && hasItemMeta() == stack.hasItemMeta()
                && (!hasItemMeta() || meta.equals(stack.meta));
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack stack = (ItemStack) super.clone();
            stack.meta = meta == null ? null : meta.clone();
            return stack;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ItemStack)) return false;
        ItemStack stack = (ItemStack) obj;
        return amount == stack.amount && isSimilar(stack);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, durability, hasItemMeta() ? meta : null);
    }

    @Override
    public String toString() {
        return "ItemStack{" + type + " x " + amount + (hasItemMeta() ? ", " + meta : "") + "}";
    }
}
