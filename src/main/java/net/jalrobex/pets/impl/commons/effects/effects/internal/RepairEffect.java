/*
 * Repairs the item held by the task's builder for a living entity, then writes the repaired stack
 * back to the builder and passes it to updateItem. Dead or invalid entities and tridents are
 * skipped. ItemDurability wraps the entity and the item, and repairItem changes the durability.
 * getItemStack is then read for both setItem and updateItem, with the builder's item type passed
 * along. The parent constructor's strings come from the static initializer.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import java.util.Objects;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.ItemDurability;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.java.JavaPlugin;

public class RepairEffect extends AdvancedEffect {
    private static final String[] effectStrings;

    public RepairEffect(JavaPlugin plugin) {
        super(plugin, effectStrings[0], effectStrings[1], effectStrings[2]);
    }

    @Override
    public boolean executeEffect(ExecutionTask task, LivingEntity entity, String[] args) {
        // Dead or invalid entities return true, so the skip counts as success.
        if (entity.isDead() || !entity.isValid()) return true;

        // Objects.equals compares the material, and a trident is left untouched.
        if (Objects.equals(task.getBuilder().getItem().getType(), Material.TRIDENT)) return true;

        // Built from the builder's current item, so whatever the builder holds at this point is
        // what gets repaired.
        ItemDurability durability = new ItemDurability(entity, task.getBuilder().getItem());

        durability.repairItem();

        // Storing the stack back means later getItem calls on this builder return the repaired
        // item.
        task.getBuilder().setItem(durability.getItemStack());
        updateItem(entity, durability.getItemStack(), task.getBuilder().getItemType());
        return true;
    }

    static {
        String[] effectString = new String[3];
        int count = 0;
        String s2 = "";
        int pos = s2.length();
        char c = (char) 6;
        int id = -1;
        // each chunk is followed by the length of the next one
        while (true) {
            id++;
            // The first chunk is 6 chars, each later length is the char before its chunk, and the
            // seed is 29.
            effectString[count++] = decode(29, toChars(s2.substring(id, id + c)));
            if ((id += c) >= pos) break;
            c = s2.charAt(id);
        }

        effectStrings = effectString;
    }

    private static char[] toChars(String s) {
        char[] data = s.toCharArray();
        // A one-char chunk gets an extra XOR mask before decoding.
        if (data.length < 2) data[0] ^= 0x29;
        return data;
    }

    private static String decode(int seed, char[] data) {
        // The key cycles with the position modulo 7 and is XORed with the seed; index 14 uses case
        // 0.
        for (int n2 = 0; n2 < data.length; n2++) {
            int c2;
            switch (n2 % 7) {
                case 0: {
                    c2 = 98;
                    break;
                }
                case 1: {
                    c2 = 111;
                    break;
                }
                case 2: {
                    c2 = 94;
                    break;
                }
                case 3: {
                    c2 = 45;
                    break;
                }
                case 4: {
                    c2 = 102;
                    break;
                }
                case 5: {
                    c2 = 9;
                    break;
                }
                default: {
                    c2 = 41;
                }
            }
            data[n2] = ((char) (data[n2] ^ (seed ^ c2)));
        }
        return new String(data).intern();
    }
}
