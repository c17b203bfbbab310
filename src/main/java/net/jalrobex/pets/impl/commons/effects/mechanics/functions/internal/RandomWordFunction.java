/*
 * Splits the input into pieces and returns one of them chosen at random, each piece with the same
 * chance. No state is kept between calls, and the entity and task are ignored.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.functions.internal;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.mechanics.functions.FunctionType;

import org.bukkit.entity.LivingEntity;

public class RandomWordFunction implements FunctionType {
    /**
     * Computed once when the class loads.
     */
    private static final String keyword = decode(86, prepare(""));

    @Override
    public String getName() {
        return keyword;
    }

    @Override
    public String parse(String string, LivingEntity livingEntity, ExecutionTask executionTask) {
        // Arrays.asList wraps the split array in a fixed-size list without copying it, and split
        // drops trailing empty pieces, so those are never picked.
        List<String> list = Arrays.asList(string.split(""));

        // nextInt(size) ranges from 0 to size - 1, so with three pieces each of the indexes 0, 1
        // and 2 is equally likely.
        return list.get(ThreadLocalRandom.current().nextInt(list.size()));
    }

    private static char[] prepare(String string) {
        char[] chars = string.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x2b;
        }
        return chars;
    }

    /**
     * Each char is XORed with key ^ mask, the mask chosen by index mod 7, and the result is
     * interned.
     */
    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 53;
                    break;
                case 1:
                    mask = 64;
                    break;
                case 2:
                    mask = 117;
                    break;
                case 3:
                    mask = 25;
                    break;
                case 4:
                    mask = 41;
                    break;
                case 5:
                    mask = 85;
                    break;
                default:
                    mask = 43;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
