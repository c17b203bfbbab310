/*
 * Names where a rolled item came from. The first six values map to an equipment slot. The rest
 * have no slot and stand for an unknown place or for groups of items.
 */
package net.jalrobex.pets.impl.commons.effects.actions.utils;

import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public enum RollItemType {
    HAND(EquipmentSlot.HAND),
    OFFHAND(EquipmentSlot.OFF_HAND),
    HELMET(EquipmentSlot.HEAD),
    CHESTPLATE(EquipmentSlot.CHEST),
    LEGGINGS(EquipmentSlot.LEGS),
    BOOTS(EquipmentSlot.FEET),
    /**
     * OTHER and every group value share a null slot.
     */
    OTHER(null),
    // Groups of items, for GetAllRollItems.getItems
    HANDS(null),
    ALL(null),
    GET_FOR_DEATH(null),
    MAIN(null);

    private final EquipmentSlot slot;

    RollItemType(EquipmentSlot slot) {
        this.slot = slot;
    }

    public EquipmentSlot getSlot() {
        return slot;
    }

    public static RollItemType getFromEquipment(EquipmentSlot slot) {
        for (RollItemType type : values()) {
            // Values are checked in declaration order. A null slot therefore meets OTHER first and
            // returns it. A slot that no value carries falls through to OTHER as well.
            if (type.slot == slot) {
                return type;
            }
        }
        return OTHER;
    }

    /**
     * @return OFFHAND when the item is the one in the player's off hand, HAND otherwise
     */
    public static RollItemType getHand(Player player, ItemStack item) {
        ItemStack offHand = player.getInventory().getItemInOffHand();
        // Uses ItemStack.equals, so the item only needs to equal the off-hand stack, not be the
        // same object. Example: if both hands hold equal stacks, the main-hand check fails and the
        // result is HAND.
        if (item != null && offHand != null && offHand.equals(item) && !item.equals(player.getInventory().getItemInMainHand())) {
            return OFFHAND;
        }
        return HAND;
    }
}
