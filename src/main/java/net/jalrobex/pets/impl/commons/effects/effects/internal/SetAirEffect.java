package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.ASManager;

import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.java.JavaPlugin;

public class SetAirEffect extends AdvancedEffect {
    private static final String[] encodedStrings;
    public SetAirEffect(JavaPlugin plugin) {
        super(plugin, encodedStrings[2], encodedStrings[1], encodedStrings[0]);
    }

    @Override
    public boolean executeEffect(ExecutionTask task, LivingEntity entity, String[] args) {
        entity.setRemainingAir(Math.min(entity.getMaximumAir(), ASManager.parseInt(args[0])));
        return true;
    }
    // Decodes the string table; each chunk is prefixed by its length.
    static {
        String[] decoded = new String[3];
        int index = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = '\u000b';
        int position = -1;
        while (true) {
            position++;
            String value = decryptString(66, stringToChars(packed.substring(position, position + chunkLength)));
            decoded[index++] = value;
            if ((position += chunkLength) >= packedLength) {
                break;
            }
            chunkLength = packed.charAt(position);
        }
        encodedStrings = decoded;
    }
    private static char[] stringToChars(final String s) {
        final char[] charArray = s.toCharArray();
        if (charArray.length < 2) {
            charArray[0] ^= 0x67;
        }
        return charArray;
    }
    private static String decryptString(int key, final char[] array) {
        for (int i = 0; i < array.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 16;
                    break;
                case 1:
                    mask = 86;
                    break;
                case 2:
                    mask = 98;
                    break;
                case 3:
                    mask = 30;
                    break;
                case 4:
                    mask = 55;
                    break;
                case 5:
                    mask = 3;
                    break;
                default:
                    mask = 103;
                    break;
            }
            array[i] = (char) (array[i] ^ (key ^ mask));
        }
        return new String(array).intern();
    }
}
