/*
 * Sorts items into the four armour slots by the suffix of their material name, and reads and
 * writes those slots on a living entity's equipment. An entity with no equipment object is treated
 * as wearing nothing, and writes to it are ignored.
 */
package net.jalrobex.pets.impl.commons.armorutils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;

public enum ArmorType {
    HELMET,
    CHESTPLATE,
    LEGGINGS,
    BOOTS;

    /**
     * @return the armour slot the item is worn in, or null if it is no armour
     */
    public static ArmorType matchType(ItemStack item) {
        // A null item yields null, the same result as a non-armour item.
        if (item == null) return null;
        String name = item.getType().name();
        // Only the name suffix is checked, so LEATHER_BOOTS maps to BOOTS and any material named
        // like *_HELMET maps to HELMET.
        if (name.endsWith("_HELMET")) return HELMET;
        // ELYTRA is counted as a chestplate because it is worn in that slot.
        if (name.endsWith("_CHESTPLATE") || name.equals("ELYTRA")) return CHESTPLATE;
        if (name.endsWith("_LEGGINGS")) return LEGGINGS;
        if (name.endsWith("_BOOTS")) return BOOTS;
        return null;
    }

    /**
     * @return the armour the entity wears, by slot; empty slots are left out
     */
    public static Map<ArmorType, ItemStack> getArmorContents(LivingEntity entity) {
        // values() follows declaration order, and LinkedHashMap keeps insertion order, so entries
        // always come back as helmet, chestplate, leggings, boots.
        Map<ArmorType, ItemStack> contents = new LinkedHashMap<>();
        EntityEquipment equipment = entity.getEquipment();
        if (equipment == null) return contents;
        for (ArmorType type : values()) {
            ItemStack item = getArmorItem(equipment, type);
            // Null slots and air are left out, so an unarmoured entity gives an empty map.
            if (item != null && !item.getType().isAir()) {
                contents.put(type, item);
            }
        }
        return contents;
    }

    public static void setArmorItem(LivingEntity entity, ItemStack item, ArmorType type) {
        EntityEquipment equipment = entity.getEquipment();
        if (equipment == null) return;
        // A null type makes this switch throw a NullPointerException.
        switch (type) {
            case HELMET:
                equipment.setHelmet(item);
                break;
            case CHESTPLATE:
                equipment.setChestplate(item);
                break;
            case LEGGINGS:
                equipment.setLeggings(item);
                break;
            case BOOTS:
                equipment.setBoots(item);
                break;
        }
    }

    private static ItemStack getArmorItem(EntityEquipment equipment, ArmorType type) {
        switch (type) {
            case HELMET:
                return equipment.getHelmet();
            case CHESTPLATE:
                return equipment.getChestplate();
            case LEGGINGS:
                return equipment.getLeggings();
            // The default branch handles BOOTS, the only constant left after the three cases
            // above.
            default:
                return equipment.getBoots();
        }
    }
}
