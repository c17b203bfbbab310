/*
 * Changes the durability of the item an effect run is working on. The static block rebuilds three
 * texts for AdvancedEffect, and the constructor registers one integer argument. executeEffect
 * takes the item from the task's builder and lets ItemDurability apply the change for the origin.
 * It then writes the result into the builder and, through updateItem, onto the entity for the
 * builder's item type.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.impl.utils.ItemDurability;

import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class AddDurabilityCurrentItemEffect extends AdvancedEffect {
    private static final String[] TEXTS;

    // Decodes the texts passed to the effect constructor
    static {
        String[] texts = new String[3];
        int count = 0;
        String encoded = "";
        int length = "".length();
        char partLength = '\u001b';
        int offset = -1;
        // Parts are read with a length prefix: the first is 27 chars long, and each later length
        // is taken from the char after the previous part, which offset++ skips.
        while (true) {
            offset++;
            texts[count++] = decode(7, toChars(encoded.substring(offset, offset + partLength)));
            if ((offset += partLength) >= length) {
                break;
            }
            partLength = encoded.charAt(offset);
        }
        TEXTS = texts;
    }

    public AddDurabilityCurrentItemEffect(JavaPlugin plugin) {
        super(plugin, TEXTS[0], TEXTS[1], TEXTS[2]);

        this.addArgument(0, Integer.class);
    }

    @Override
    public boolean executeEffect(ExecutionTask task, LivingEntity origin, String[] args) {
        int durability = ASManager.parseInt(args[0]);

        ItemStack itemStack = task.getBuilder().getItem();
        ItemDurability itemDurability = new ItemDurability(origin, itemStack);
        itemDurability.handleDurabilityChange(durability);

        // The builder gets a clone, so later edits to the stack handed to updateItem don't reach
        // the builder's copy, and the reverse.
        task.getBuilder().setItem(itemDurability.getItemStack().clone());
        updateItem(origin, itemDurability.getItemStack(), task.getBuilder().getItemType());

        return true;
    }

    private static char[] toChars(String part) {
        char[] chars = part.toCharArray();
        if (chars.length < 2) {
            // One-char parts get an extra XOR with 0x3f before decode.
            chars[0] ^= 0x3f;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        // Each char is XORed with 7 ^ mask, with the mask chosen by index % 7, and the string is
        // interned.
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 32;
                    break;
                case 1:
                    mask = 19;
                    break;
                case 2:
                    mask = 80;
                    break;
                case 3:
                    mask = 113;
                    break;
                case 4:
                    mask = 65;
                    break;
                case 5:
                    mask = 2;
                    break;
                default:
                    mask = 63;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
