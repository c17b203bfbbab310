/*
 * Makes an entity's worn armour take no lasting wear from a hit. It records the durability of the
 * helmet, chestplate, leggings and boots, then schedules a main-thread task that writes each
 * recorded value plus one back onto whatever piece is still worn. The constructor passes three
 * entries of the static string table to AdvancedEffect. The shared flow counter in
 * ApplyPotionEffect goes up by one whenever AdvancedEffect reports a flow marker. The method
 * always returns true.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.EffectsHandler;
import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;

import org.bukkit.Bukkit;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.plugin.java.JavaPlugin;

public class IgnoreArmorDamageEffect extends AdvancedEffect {
    /**
     * Filled once by the static initializer before any constructor runs; the constructor reads
     * entries 0, 2 and 1, in that order.
     */
    private static final String[] decodedStrings;

    public IgnoreArmorDamageEffect(JavaPlugin plugin) {
        super(plugin,
                decodedStrings[0],
                decodedStrings[2],
                decodedStrings[1]

        );
    }

    // Decodes the obfuscated string table.
    static {
        String[] strings = new String[3];
        int count = 0;
        String encoded = "";
        int length = "".length();
        // Sets the length of the first chunk; the length of each later chunk is read from the
        // character right after the previous chunk.
        char chunkLength = '\u0013';
        int position = -1;
        while (true) {
            position++;
            String decoded = decode(21, prepareChars(encoded.substring(position, position + chunkLength)));
            strings[count++] = decoded;
            if ((position += chunkLength) >= length) {
                break;
            }
            chunkLength = encoded.charAt(position);
        }
        decodedStrings = strings;
    }

    @Override
    public boolean executeEffect(ExecutionTask executionTask, LivingEntity livingEntity, String[] argumentList) {
        // The counter is read before the task is scheduled, so the later increment is based on
        // this earlier value.
        int flowFlag = ApplyPotionEffect.getFlowFlag();
        EntityEquipment equipment = livingEntity.getEquipment();
        // The snapshot is taken now, before the scheduled task runs. An empty slot records 0.
        short[] durabilities = {equipment.getHelmet() == null ? (short) 0 : equipment.getHelmet().getDurability(),
                equipment.getChestplate() == null ? (short) 0 : equipment.getChestplate().getDurability(),
                equipment.getLeggings() == null ? (short) 0 : equipment.getLeggings().getDurability(),
                equipment.getBoots() == null ? (short) 0 : equipment.getBoots().getDurability()};
        // The task runs on a later tick and reads the slots again, so a piece taken off in between
        // is skipped. A piece swapped in gets the old slot's value plus one; for example, a
        // recorded 10 is written as 11.
        Bukkit.getScheduler().scheduleSyncDelayedTask(EffectsHandler.getInstance(), () -> {
            if (equipment.getHelmet() != null) {
                equipment.getHelmet().setDurability((short) (durabilities[0] + 1));
            }
            if (equipment.getChestplate() != null) {
                equipment.getChestplate().setDurability((short) (durabilities[1] + 1));
            }
            if (equipment.getLeggings() != null) {
                equipment.getLeggings().setDurability((short) (durabilities[2] + 1));
            }
            if (equipment.getBoots() != null) {
                equipment.getBoots().setDurability((short) (durabilities[3] + 1));
            }
        }, 0L);
        if (AdvancedEffect.getFlowMarker() != null) {
            flowFlag++;
            ApplyPotionEffect.setFlowFlag(flowFlag);
        }
        return true;
    }

    /**
     * Only a one-character chunk gets this extra XOR, applied before the shared per-position key
     * in decode.
     */
    private static char[] prepareChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x1b;
        }
        return chars;
    }

    /**
     * XORs each character with seed ^ key, where key cycles through seven constants by index % 7;
     * for example, index 8 uses key 103, giving a mask of 21 ^ 103 = 114. The result is interned,
     * so equal strings share one instance.
     */
    private static String decode(int seed, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 7) {
                case 0:
                    key = 127;
                    break;
                case 1:
                    key = 103;
                    break;
                case 2:
                    key = 33;
                    break;
                case 3:
                    key = 100;
                    break;
                case 4:
                    key = 43;
                    break;
                case 5:
                    key = 15;
                    break;
                default:
                    key = 27;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (seed ^ key));
        }
        return new String(chars).intern();
    }
}
