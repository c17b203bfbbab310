/*
 * Passes a piece of effect text through only when the task's builder is both permanent and already
 * removed. In every other case it returns an empty string, so together with IfStartsFunction it
 * splits a permanent effect into a start branch and an end branch.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.functions.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.mechanics.functions.FunctionType;

import org.bukkit.entity.LivingEntity;

public class IfEndsFunction implements FunctionType {

    /**
     * Computed once when the class loads, so getName returns the same interned string on every
     * call.
     */
    private static final String keyword = decode(51, prepare(""));

    @Override
    public String getName() {
        return keyword;
    }

    @Override
    public String parse(String string, LivingEntity livingEntity,
                        ExecutionTask executionTask) {
        // A non-permanent builder falls through to the empty result, whatever its removed state.
        if (executionTask.getBuilder().isPermanent()) {
            if (executionTask.getBuilder().isRemoved()) {
                return string;
            }
        }
        return "";
    }

    private static char[] prepare(String string) {
        char[] chars = string.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x1f;
        }
        return chars;
    }

    /**
     * XORs each char in place with key ^ mask, where the mask cycles through seven values by index
     * mod 7; with key 51, index 8 uses 51 ^ 110.
     */
    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 108;
                    break;
                case 1:
                    mask = 110;
                    break;
                case 2:
                    mask = 112;
                    break;
                case 3:
                    mask = 89;
                    break;
                case 4:
                    mask = 14;
                    break;
                case 5:
                    mask = 28;
                    break;
                default:
                    mask = 31;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
