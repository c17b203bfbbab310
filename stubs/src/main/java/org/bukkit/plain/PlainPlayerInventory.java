// Plain working PlayerInventory for the Bukkit stand-in: 36 slots, armour (36-39) and off hand (40); also the player's equipment.
package org.bukkit.plain;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class PlainPlayerInventory extends PlainInventory implements PlayerInventory, EntityEquipment {
    private static final int BOOTS = 36;
    private static final int LEGGINGS = 37;
    private static final int CHESTPLATE = 38;
    private static final int HELMET = 39;
    private static final int OFF_HAND = 40;
    /**
     * Nothing in this stub changes heldItemSlot, so the main hand is always slot 0, whereas
     * Bukkit's PlayerInventory also has setHeldItemSlot to move it.
     */
    private int heldItemSlot;

    public PlainPlayerInventory() {
        super(InventoryType.PLAYER, 41, "Player");
    }

    private static ItemStack orAir(ItemStack item) {
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    @Override
    public ItemStack getHelmet() { return getItem(HELMET); }

    @Override
    public void setHelmet(ItemStack item) { setItem(HELMET, item); }

    @Override
    public ItemStack getChestplate() { return getItem(CHESTPLATE); }

    @Override
    public void setChestplate(ItemStack item) { setItem(CHESTPLATE, item); }

    @Override
    public ItemStack getLeggings() { return getItem(LEGGINGS); }

    @Override
    public void setLeggings(ItemStack item) { setItem(LEGGINGS, item); }

    @Override
    public ItemStack getBoots() { return getItem(BOOTS); }

    @Override
    public void setBoots(ItemStack item) { setItem(BOOTS, item); }

    private int slotOf(EquipmentSlot slot) {
        switch (slot) {
            case HAND: return heldItemSlot;
            case OFF_HAND: return OFF_HAND;
            case FEET: return BOOTS;
            case LEGS: return LEGGINGS;
            case CHEST: return CHESTPLATE;
            default: return HELMET;
        }
    }

    @Override
    public ItemStack getItem(EquipmentSlot slot) { return orAir(getItem(slotOf(slot))); }

    @Override
    public void setItem(EquipmentSlot slot, ItemStack item) { setItem(slotOf(slot), item); }

    @Override
    public ItemStack getItemInMainHand() { return orAir(getItem(heldItemSlot)); }

    @Override
    public void setItemInMainHand(ItemStack item) { setItem(heldItemSlot, item); }

    @Override
    public ItemStack getItemInOffHand() { return orAir(getItem(OFF_HAND)); }

    @Override
    public void setItemInOffHand(ItemStack item) { setItem(OFF_HAND, item); }

    @Override
    public ItemStack getItemInHand() { return getItemInMainHand(); }

    @Override
    public void setItemInHand(ItemStack item) { setItemInMainHand(item); }

    @Override
    public int getHeldItemSlot() { return heldItemSlot; }
}
