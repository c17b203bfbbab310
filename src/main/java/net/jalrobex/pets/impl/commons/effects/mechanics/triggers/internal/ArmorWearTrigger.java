package net.jalrobex.pets.impl.commons.effects.mechanics.triggers.internal;

import net.jalrobex.pets.impl.commons.armorutils.ArmorType;
import net.jalrobex.pets.impl.commons.effects.actions.AdvancedTrigger;
import net.jalrobex.pets.impl.commons.effects.actions.utils.RollItemType;

import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;

/**
 * Runs when an entity puts on a piece of armour.
 */
public class ArmorWearTrigger extends AdvancedTrigger {
    private static ArmorWearTrigger armorWearTrigger;

    public ArmorWearTrigger() {
        super("ARMOR_WEAR");
        armorWearTrigger = this;
    }

    public static ArmorWearTrigger getArmorWearTrigger() {
        return armorWearTrigger;
    }

    /**
     * @param entity  - who wears the armour
     * @param oldItem - the piece taken off, or null
     * @param newItem - the piece put on, or null
     * @param type    - the armour slot
     */
    public void updateWornArmor(LivingEntity entity, ItemStack oldItem, ItemStack newItem, ArmorType type) {
        execute(entity, oldItem, type, true);
        execute(entity, newItem, type, false);
    }

    private void execute(LivingEntity entity, ItemStack item, ArmorType type, boolean removal) {
        if (item == null || item.getType().isAir() || type == null) return;
        if (entity.isDead() || !entity.isValid()) return;
        executionBuilder()
                .setAttacker(entity)
                .setAttackerMain(true)
                .setItemType(RollItemType.valueOf(type.name()))
                .setItem(item)
                .setRemoval(removal)
                .buildAndExecute();
    }
}
