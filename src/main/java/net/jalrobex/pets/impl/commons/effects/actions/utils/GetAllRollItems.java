/*
 * Collects an entity's items as StackItem entries tagged with the slot they came from. getItems
 * dispatches on the requested RollItemType to one of four collectors: hands only, worn equipment
 * plus hands, inventory contents, or equipment followed by inventory. Each collector numbers its
 * result from 0 after building it, so numbers match list indexes.
 */
package net.jalrobex.pets.impl.commons.effects.actions.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class GetAllRollItems {

    /**
     * Starts from getMainItems and appends inventory stacks. While StackItem has no marker set, a
     * stack equal to an equipped item removes one match from the equipment copy and is skipped.
     * That way a worn helmet that also appears in the contents is listed once.
     */
    public static List<StackItem> getAllItems(LivingEntity livingEntity) {
        List<StackItem> items = getMainItems(livingEntity);

        int[] marker = StackItem.getMarker();
        // Used only for the removal check. List removal matches by ItemStack.equals and takes out
        // one occurrence, so two equal inventory stacks against one equipped stack keep the
        // second.
        List<ItemStack> mainItems = items.stream().map(stackItem -> stackItem.item).collect(Collectors.toList());

        if (livingEntity instanceof InventoryHolder) {
            InventoryHolder entityInventory = (InventoryHolder) livingEntity;

            for (ItemStack stack : entityInventory.getInventory().getContents()) {
                if (stack != null || marker != null) {
                    if ((mainItems.remove(stack) && marker == null)) {
                        continue;
                    }

                    items.add(new StackItem(stack, RollItemType.OTHER));
                }

                if (marker != null) break;
            }
        }

        AtomicInteger atomicInteger = new AtomicInteger(0);
        // Renumbers the merged list from 0, replacing the numbers getMainItems gave.
        return items.stream().peek(stackItem -> stackItem.setNumber(atomicInteger.getAndIncrement())).collect(Collectors.toList());
    }

    /**
     * Each non-null inventory stack becomes an OTHER entry in slot order; worn equipment is not
     * added here.
     */
    public static List<StackItem> getInventoryItems(LivingEntity livingEntity) {
        List<StackItem> items = new ArrayList<>();

        int[] marker = StackItem.getMarker();
        if (livingEntity instanceof InventoryHolder) {
            InventoryHolder entityInventory = (InventoryHolder) livingEntity;

            for (ItemStack stack : entityInventory.getInventory().getContents()) {
                if (stack != null || marker != null) {
                    items.add(new StackItem(stack, RollItemType.OTHER));
                }
                if (marker != null) break;
            }
        }

        AtomicInteger atomicInteger = new AtomicInteger(0);
        return items.stream().peek(stackItem -> stackItem.setNumber(atomicInteger.getAndIncrement())).collect(Collectors.toList());
    }


    /**
     * Unlike getMainItems, null items are kept, so the list holds HAND numbered 0 and OFFHAND
     * numbered 1. For a non-player the OFFHAND entry holds null.
     */
    public static List<StackItem> getItemsInHands(LivingEntity livingEntity) {
        int[] marker = StackItem.getMarker();
        StackItem[] stackItems = new StackItem[]{
                new StackItem(livingEntity.getEquipment().getItemInHand(), RollItemType.HAND),
                new StackItem(livingEntity instanceof Player ? livingEntity.getEquipment().getItemInOffHand() : null, RollItemType.OFFHAND)
        };

        AtomicInteger atomicInteger = new AtomicInteger(0);
        List<StackItem> list = Arrays.stream(stackItems).peek(stackItem -> stackItem.setNumber(atomicInteger.getAndIncrement())).collect(Collectors.toList());
        if (AdvancedEffect.getMarker() != null) {
            StackItem.setMarker(new int[5]);
        }
        return list;
    }

    /**
     * Reads the four armor slots and both hands, the off hand only for players. Null items are
     * dropped before numbering, so numbers stay contiguous. E.g. a mob wearing only a helmet and
     * holding a sword yields HELMET 0 and HAND 1.
     */
    public static List<StackItem> getMainItems(@NotNull LivingEntity livingEntity) {
        StackItem[] stackItems = new StackItem[]{
            new StackItem(livingEntity.getEquipment().getHelmet(), RollItemType.HELMET),
            new StackItem(livingEntity.getEquipment().getChestplate(), RollItemType.CHESTPLATE),
            new StackItem(livingEntity.getEquipment().getLeggings(), RollItemType.LEGGINGS),
            new StackItem(livingEntity.getEquipment().getBoots(), RollItemType.BOOTS),
            new StackItem(livingEntity.getEquipment().getItemInHand(), RollItemType.HAND),
            new StackItem(livingEntity instanceof Player ? livingEntity.getEquipment().getItemInOffHand() : null, RollItemType.OFFHAND)
        };

        AtomicInteger atomicInteger = new AtomicInteger(0);
        List<StackItem> list = Arrays.stream(stackItems).filter(stackItem -> stackItem.getItem() != null).peek(stackItem -> stackItem.setNumber(atomicInteger.getAndIncrement())).collect(Collectors.toList());

        if (StackItem.getMarker() != null) {
            AdvancedEffect.setMarker(new int[1]);
        }
        return list;
    }

    /**
     * Any other type, such as a single slot like HELMET, gets a new empty list. A null type throws
     * NullPointerException from the switch.
     */
    public static List<StackItem> getItems(LivingEntity livingEntity, RollItemType rollItemType) {
        switch (rollItemType) {
            case HANDS:
                return getItemsInHands(livingEntity);
            case ALL:
                return getAllItems(livingEntity);
            case GET_FOR_DEATH:
                return getInventoryItems(livingEntity);
            case MAIN:
                return getMainItems(livingEntity);
        }
        return new ArrayList<>();
    }

}
