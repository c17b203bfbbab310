/*
 * Reads and writes an entity's main-hand and off-hand items. Versions numbered below 190 use the
 * single-hand equipment calls, and later ones use the separate main and off-hand calls. Both
 * getters replace any stack that ASManager rejects with a new AIR stack, so callers receive an
 * item, not whatever the entity held.
 */
package net.jalrobex.pets.utils;

import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.impl.utils.nbt.utils.MinecraftVersion;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;

public class ItemInHand {
    private final LivingEntity entity;

    public ItemInHand(LivingEntity entity) {
        this.entity = entity;
    }

    public ItemStack get() {
        ItemStack stack;
        String[] matcherStrings = EntityMatcher.getMatcherStrings();
        // Below version 190 the single-hand getItemInHand call is used.
        if (MinecraftVersion.getVersionNumber() < 190) {
            stack = entity.getEquipment().getItemInHand();
            if (matcherStrings != null) {
                stack = entity.getEquipment().getItemInMainHand();
            }
        } else {
            stack = entity.getEquipment().getItemInMainHand();
        }

        // Stacks that fail ASManager's check are replaced with fresh AIR.
        if(!ASManager.isValid(stack))
            stack = new ItemStack(Material.AIR);

        return stack;
    }

    public ItemStack getOffhand() {
        ItemStack stack;
        String[] matcherStrings = EntityMatcher.getMatcherStrings();
        if (MinecraftVersion.getVersionNumber() < 190) {
            // Below version 190 there is no off-hand read, so the result starts as AIR.
            stack = new ItemStack(Material.AIR);
            if (matcherStrings != null) {
                stack = entity.getEquipment().getItemInOffHand();
            }
        } else {
            stack = entity.getEquipment().getItemInOffHand();
        }

        if(!ASManager.isValid(stack))
            stack = new ItemStack(Material.AIR);

        return stack;
    }

    public void set(ItemStack stack) {
        String[] matcherStrings = EntityMatcher.getMatcherStrings();
        if (MinecraftVersion.getVersionNumber() < 190) {
            // Below version 190 the item goes through the single-hand setItemInHand call.
            entity.getEquipment().setItemInHand(stack);
            if (matcherStrings == null) {
                return;
            }
        }

        entity.getEquipment().setItemInMainHand(stack);
    }

    public void setOffhand(ItemStack stack) {
        // Below version 190 setting the off-hand does nothing.
        if (MinecraftVersion.getVersionNumber() < 190) {
        } else {
            entity.getEquipment().setItemInOffHand(stack);
        }
    }
}
