/*
 * Changes an item's durability in one of two forms, chosen by argument count. With one argument,
 * the amount applies to the item held by the task's builder. With more, the first names a
 * RollItemType whose equipment slot supplies the item, and the second is the amount. In both forms
 * ItemDurability computes the change, and the new stack is written back through
 * ASManager.setByMatching and updateItem only when the triggering event is a BlockBreakEvent. The
 * static block rebuilds the three texts the constructor hands to AdvancedEffect.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.actions.utils.RollItemType;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.impl.utils.ItemDurability;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class AddDurabilityItemEffect extends AdvancedEffect {
    private static final String[] TEXTS;

    // Decodes the texts passed to the effect constructor
    static {
        String[] texts = new String[3];
        int count = 0;
        String encoded = "";
        int length = "".length();
        char partLength = '\u0013';
        int offset = -1;
        // Parts are read with a length prefix: the first is 19 chars long, and each next length is
        // read from the char after the previous part.
        while (true) {
            offset++;
            texts[count++] = decode(67, toChars(encoded.substring(offset, offset + partLength)));
            if ((offset += partLength) >= length) {
                break;
            }
            partLength = encoded.charAt(offset);
        }
        TEXTS = texts;
    }

    public AddDurabilityItemEffect(JavaPlugin plugin) {
        // No arguments are registered here; executeEffect reads args itself and branches on their
        // count.
        super(plugin, TEXTS[0], TEXTS[2], TEXTS[1]);
    }

    @Override
    public boolean executeEffect(ExecutionTask task, LivingEntity origin, String[] args) {
        if (args.length == 1) {
            int durability = ASManager.parseInt(args[0]);

            ItemStack itemStack = task.getBuilder().getItem();
            ItemDurability itemDurability = new ItemDurability(origin, itemStack);

            try {
                itemDurability.handleDurabilityChange(durability);
            } catch (IllegalArgumentException e) {
                throw e;
            }

            // For any other event type, this branch does not write the changed stack back to the
            // builder's item or the entity.
            if (task.getBuilder().getEvent() instanceof BlockBreakEvent) {
                ASManager.setByMatching(task.getBuilder().getItem(), itemDurability.getItemStack(), origin);
                updateItem(origin, itemDurability.getItemStack(), task.getBuilder().getItemType());
            }

            return true;
        } else {
            try {
                // valueOf needs the exact constant name and throws IllegalArgumentException for
                // any other name. The outer catch turns that into a printed stack trace and a
                // false result.
                RollItemType itemType = RollItemType.valueOf(args[0]);
                int durability = ASManager.parseInt(args[1]);

                EntityEquipment equipment = origin.getEquipment();
                // An entity without equipment reports true with nothing changed.
                if (equipment == null) return true;

                ItemStack itemStack = equipment.getItem(itemType.getSlot());
                ItemDurability itemDurability = new ItemDurability(origin, itemStack);

                try {
                    itemDurability.handleDurabilityChange(durability);
                } catch (IllegalArgumentException e) {
                    throw e;
                }

                if (task.getBuilder().getEvent() instanceof BlockBreakEvent) {
                    ASManager.setByMatching(equipment.getItem(itemType.getSlot()), itemDurability.getItemStack(), origin);
                    updateItem(origin, itemDurability.getItemStack(), itemType);
                }

                return true;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            return false;
        }
    }

    private static char[] toChars(String part) {
        char[] chars = part.toCharArray();
        if (chars.length < 2) {
            // One-char parts get an extra XOR with 0x61 before decode.
            chars[0] ^= 0x61;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 72;
                    break;
                case 1:
                    mask = 43;
                    break;
                case 2:
                    mask = 82;
                    break;
                case 3:
                    mask = 8;
                    break;
                case 4:
                    mask = 90;
                    break;
                case 5:
                    mask = 27;
                    break;
                default:
                    mask = 97;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
