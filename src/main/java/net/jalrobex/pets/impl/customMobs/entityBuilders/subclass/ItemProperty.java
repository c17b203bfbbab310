/*
 * Describes an item for a custom mob and builds a fresh stack from it on each request. getItem
 * picks the base stack in a fixed order: a clone of the stored item, then a new stack of the
 * material, then a skull from a texture. It then applies custom model data, damage and leather
 * colour to the stack's meta. The texture is the owner string itself, or the skin that a named
 * skin pack of the base maps to that owner.
 */
package net.jalrobex.pets.impl.customMobs.entityBuilders.subclass;

import net.jalrobex.pets.impl.customMobs.entityBuilders.EntityBase;
import net.jalrobex.pets.impl.utils.SkullCreator;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class ItemProperty {
    private final EntityBase base;
    private ItemStack item;
    private String owner;
    private String color;
    private Integer customModelData;
    private int damage;
    private Material material;

    public ItemProperty(ItemStack item, EntityBase base) {
        this.item = item;
        this.base = base;
    }

    public ItemStack getItem() {
        return getItem(null);
    }

    // A skin pack of the base, by name, that holds a skin under the owner's name gives the head its texture.
    public ItemStack getItem(String skinPackName) {
        SkinPack skinPack = skinPackName != null && base != null ? base.getSkinPacks().get(skinPackName) : null;
        // Without a skin pack or a matching skin, the owner string itself is used as the texture.
        String texture = skinPack != null && owner != null && skinPack.getSkin(owner) != null ? skinPack.getSkin(owner) : owner;
        // The clone keeps the stored item unchanged by the meta edits below.
        ItemStack stack = item != null ? item.clone()
                : material != null ? new ItemStack(material)
                : texture != null ? SkullCreator.itemFromBase64(texture) : null;
        // With no item, material or texture set there is nothing to build, and the caller gets
        // null.
        if (stack == null) return null;
        ItemMeta meta = stack.getItemMeta();
        if (meta != null) {
            // customModelData is null until its setter runs, so any value that has been set, 0
            // included, is applied.
            if (customModelData != null) meta.setCustomModelData(customModelData);
            if (damage != 0 && meta instanceof Damageable) ((Damageable) meta).setDamage(damage);
            // the colour as "red,green,blue", the three parts PetsConverter writes
            if (color != null && meta instanceof LeatherArmorMeta) {
                // A string with fewer than three parts, or a part that is not an integer, throws
                // here; for example "255,0" fails at the third index.
                String[] rgb = color.split(",");
                ((LeatherArmorMeta) meta).setColor(Color.fromRGB(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2])));
            }
            stack.setItemMeta(meta);
        }
        return stack;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCustomModelData(int customModelData) {
        this.customModelData = customModelData;
    }

    public void setDamage(int damage) {
        this.damage = damage;
    }

    public void setMaterial(Material material) {
        this.material = material;
    }
}
