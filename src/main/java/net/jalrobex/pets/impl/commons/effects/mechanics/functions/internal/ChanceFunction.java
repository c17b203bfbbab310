package net.jalrobex.pets.impl.commons.effects.mechanics.functions.internal;

import java.util.concurrent.ThreadLocalRandom;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.commons.effects.mechanics.functions.FunctionType;
import net.jalrobex.pets.impl.utils.ASManager;

import org.bukkit.entity.LivingEntity;

public class ChanceFunction implements FunctionType {
    private static final String[] decodedStrings;

    // Unpacks the length-prefixed, XOR-encoded string table.
    static {
        String[] strings = new String[2];
        int index = 0;
        String packed = "";
        int length = "".length();
        char chunkLength = '\u0006';
        int position = -1;
        while (true) {
            position++;
            strings[index++] = decode(10, prepare(packed.substring(position, position + chunkLength)));
            if ((position += chunkLength) >= length) {
                break;
            }
            chunkLength = packed.charAt(position);
        }
        decodedStrings = strings;
    }

    @Override
    public String getName() {
        return decodedStrings[0];
    }

    @Override
    public String parse(String string, LivingEntity livingEntity, ExecutionTask executionTask) {
        boolean isNotForced = RandomNumberFunction.isNotForced();
        int chance = ASManager.parseInt(string);
        if (ThreadLocalRandom.current()
                .nextInt(100) + 1 > chance) {
            return decodedStrings[1];
        }
        if (AdvancedEffect.getEffectArray() != null) {
            RandomNumberFunction.setEnabled(!isNotForced);
        }
        return "";
    }

    private static char[] prepare(String string) {
        char[] chars = string.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x1d;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 57;
                    break;
                case 1:
                    mask = 28;
                    break;
                case 2:
                    mask = 108;
                    break;
                case 3:
                    mask = 46;
                    break;
                case 4:
                    mask = 20;
                    break;
                case 5:
                    mask = 69;
                    break;
                default:
                    mask = 29;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
