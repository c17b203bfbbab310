/*
 * Empties a living entity's main hand and drops a copy of what it held at the entity's location.
 * When the entity has no equipment or no main-hand item, nothing changes, but the method still
 * returns true, so callers see success either way. The constructor's labels come from a string
 * table decoded once at class load.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.ASManager;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class DropHeldItemEffect extends AdvancedEffect {

    public DropHeldItemEffect(JavaPlugin plugin) {
        super(plugin, strings[2], strings[0], strings[1]);
    }


    @Override
    public boolean executeEffect(ExecutionTask executionTask, LivingEntity livingEntity, String[] strings) {

        // Both nulls are checked because either one would make the clone below throw.
        if (livingEntity.getEquipment() == null || livingEntity.getEquipment().getItemInMainHand() == null) {
            return true;
        }

        // The stack is cloned before the hand is set to air, so the dropped stack is a separate
        // object from the one stored in the equipment.
        ItemStack toDrop = livingEntity.getEquipment().getItemInMainHand().clone();
        livingEntity.getEquipment().setItemInMainHand(new ItemStack(Material.AIR));
        ASManager.dropItem(livingEntity.getLocation(), toDrop);


        return true;
    }

    private static final String[] strings;

    // Decodes the length-prefixed string table
    static {
        String[] decoded = new String[3];
        int index = 0;
        String encoded = "";
        int encodedLength = "".length();
        // '$' is 36, the first chunk's length; each following length is the char just after the
        // previous chunk.
        char chunkLength = '$';
        int position = -1;
        while (true) {
            position++;
            decoded[index++] = decode(110, toChars(encoded.substring(position, position + chunkLength)));
            if ((position += chunkLength) >= encodedLength) {
                break;
            }
            chunkLength = encoded.charAt(position);
        }
        strings = decoded;
    }

    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x5f;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            // Key 110 with mask 32 gives 110 ^ 32 = 78 for index 0, and the mask repeats every
            // seven chars.
            switch (index % 7) {
                case 0:
                    mask = 32;
                    break;
                case 1:
                    mask = 37;
                    break;
                case 2:
                    mask = 35;
                    break;
                case 3:
                    mask = 11;
                    break;
                case 4:
                    mask = 38;
                    break;
                case 5:
                    mask = 96;
                    break;
                default:
                    mask = 95;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

}
