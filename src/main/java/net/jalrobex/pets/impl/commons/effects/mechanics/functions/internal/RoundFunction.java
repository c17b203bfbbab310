/*
 * Parses the text as a double and returns it rounded to the nearest whole number, as text with no
 * decimal part. No state is kept and the entity and task are ignored.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.functions.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.mechanics.functions.FunctionType;

import org.bukkit.entity.LivingEntity;

public class RoundFunction implements FunctionType {
    /**
     * Computed once at class load.
     */
    private static final String keyword = decode(110, prepare(""));

    @Override
    public String getName() {
        return keyword;
    }

    @Override
    public String parse(String string, LivingEntity livingEntity, ExecutionTask executionTask) {
        // Math.round takes the floor of the value plus 0.5, so "2.5" gives "3", "-2.5" gives "-2"
        // and "NaN" gives "0". parseDouble trims surrounding whitespace but throws
        // NumberFormatException on non-numeric text, which is not caught here.
        return Math.round(Double.parseDouble(string)) + "";
    }

    private static char[] prepare(String string) {
        char[] chars = string.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x45;
        }
        return chars;
    }

    /**
     * With key 110, index 0 uses 110 ^ 76, and the masks repeat every seven chars.
     */
    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 76;
                    break;
                case 1:
                    mask = 75;
                    break;
                case 2:
                    mask = 38;
                    break;
                case 3:
                    mask = 27;
                    break;
                case 4:
                    mask = 68;
                    break;
                case 5:
                    mask = 78;
                    break;
                default:
                    mask = 69;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
