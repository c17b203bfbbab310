/*
 * Adds to or removes from a player's food level as an effect. The static block rebuilds three
 * texts that the constructor passes to AdvancedEffect in the order 1, 0, 2, along with one integer
 * argument. executeEffect applies the parsed amount to the current level.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.utils.MathUtils;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class AddFoodEffect extends AdvancedEffect {
    private static final String[] TEXTS;

    // Decodes the texts passed to the effect constructor
    static {
        String[] texts = new String[3];
        int count = 0;
        String encoded = "";
        int length = "".length();
        char partLength = '\u001a';
        int offset = -1;
        // Parts are read back to back: the first is 26 chars long, and each next length comes from
        // the char after the previous part.
        while (true) {
            offset++;
            texts[count++] = decode(22, toChars(encoded.substring(offset, offset + partLength)));
            if ((offset += partLength) >= length) {
                break;
            }
            partLength = encoded.charAt(offset);
        }
        TEXTS = texts;
    }

    public AddFoodEffect(JavaPlugin plugin) {
        super(plugin, TEXTS[1], TEXTS[0], TEXTS[2]);

        this.addArgument(0, Integer.class); // Food amount
    }

    @Override
    public boolean executeEffect(ExecutionTask task, LivingEntity origin, String[] args) {
        // Only a Player has a food level, so other origins report false.
        if (!(origin instanceof Player p)) return false;

        // The sum is held to the range 0–20: level 18 plus 5 gives 20, and level 3 plus -5 gives
        // 0.
        p.setFoodLevel(MathUtils.clamp(p.getFoodLevel() + ASManager.parseInt(args[0]), 0, 20));

        return true;
    }

    private static char[] toChars(String part) {
        char[] chars = part.toCharArray();
        if (chars.length < 2) {
            // One-char parts get an extra XOR with 0x4b before decode.
            chars[0] ^= 0x4b;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        // Each char is XORed with 22 ^ mask, with the mask cycling by index % 7, and the result is
        // interned.
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 31;
                    break;
                case 1:
                    mask = 106;
                    break;
                case 2:
                    mask = 24;
                    break;
                case 3:
                    mask = 36;
                    break;
                case 4:
                    mask = 109;
                    break;
                case 5:
                    mask = 101;
                    break;
                default:
                    mask = 75;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
