/*
 * Turns a material-style name into display text by handing it to ASManager.formatMaterialName and
 * returning that result unchanged. The entity and task are ignored, so the output depends only on
 * the input string.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.functions.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.mechanics.functions.FunctionType;
import net.jalrobex.pets.impl.utils.ASManager;

import org.bukkit.entity.LivingEntity;

public class NiceFormatFunction implements FunctionType {
    /**
     * Computed once at class load.
     */
    private static final String keyword = decode(69, prepare(""));

    @Override
    public String getName() {
        return keyword;
    }

    @Override
    public String parse(String string, LivingEntity livingEntity, ExecutionTask executionTask) {
        // Formatting rules, and any handling of unknown names, live in ASManager; this method adds
        // none of its own.
        return ASManager.formatMaterialName(string);
    }

    /**
     * Only an input of fewer than two chars is altered here, by XOR with 0x35.
     */
    private static char[] prepare(String string) {
        char[] chars = string.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x35;
        }
        return chars;
    }

    /**
     * With key 69, index 0 uses 69 ^ 6 and index 1 uses 69 ^ 95; the pattern repeats every seven
     * chars.
     */
    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 6;
                    break;
                case 1:
                    mask = 95;
                    break;
                case 2:
                    mask = 35;
                    break;
                case 3:
                    mask = 102;
                    break;
                case 4:
                    mask = 67;
                    break;
                case 5:
                    mask = 70;
                    break;
                default:
                    mask = 53;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
