// Plain working ItemMeta for the Bukkit stand-in: name, lore, enchants, flags and persistent data.
package org.bukkit.plain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;

public class PlainItemMeta implements ItemMeta, Damageable {
    private String displayName;
    private List<String> lore;
    private Integer customModelData;
    /**
     * Nothing in this stub sets unbreakable, so it stays false, whereas Bukkit's ItemMeta lets
     * setUnbreakable change it.
     */
    private boolean unbreakable;
    private int damage;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private PlainPersistentDataContainer persistentData = new PlainPersistentDataContainer();

    @Override
    public void setDisplayName(String name) { this.displayName = name; }

    @Override
    public boolean hasLore() { return lore != null && !lore.isEmpty(); }

    @Override
    public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }

    @Override
    public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }

    @Override
    public void setCustomModelData(Integer data) { this.customModelData = data; }

    @Override
    public boolean hasEnchant(Enchantment ench) { return enchants.containsKey(ench); }

    @Override
    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        if (!ignoreLevelRestriction && (level < ench.getStartLevel() || level > ench.getMaxLevel())) {
            return false;
        }
        Integer old = enchants.put(ench, level);
        return old == null || old != level;
    }

    @Override
    public boolean removeEnchant(Enchantment ench) { return enchants.remove(ench) != null; }

    @Override
    public void addItemFlags(ItemFlag... itemFlags) { Collections.addAll(flags, itemFlags); }

    @Override
    public int getDamage() { return damage; }

    @Override
    public void setDamage(int damage) { this.damage = damage; }

    @Override
    public PersistentDataContainer getPersistentDataContainer() { return persistentData; }

    @Override
    public PlainItemMeta clone() {
        try {
            PlainItemMeta m = (PlainItemMeta) super.clone();
            m.lore = lore == null ? null : new ArrayList<>(lore);
            m.enchants = new LinkedHashMap<>(enchants);
            m.flags = flags.isEmpty() ? EnumSet.noneOf(ItemFlag.class) : EnumSet.copyOf(flags);
            m.persistentData = persistentData.copy();
            return m;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PlainItemMeta)) return false;
        PlainItemMeta o = (PlainItemMeta) obj;
        return Objects.equals(displayName, o.displayName) && Objects.equals(lore, o.lore)
                && Objects.equals(customModelData, o.customModelData) && unbreakable == o.unbreakable && damage == o.damage
                && enchants.equals(o.enchants) && flags.equals(o.flags) && persistentData.equals(o.persistentData);
    }

    @Override
    public int hashCode() { return Objects.hash(displayName, lore, customModelData, unbreakable, damage, enchants, flags, persistentData); }

    @Override
    public String toString() {
        return "ItemMeta{name=" + displayName + ", lore=" + lore + ", enchants=" + enchants + ", flags=" + flags + "}";
    }
}
