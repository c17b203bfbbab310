package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.ASManager;

import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.java.JavaPlugin;

public class DoHarmEffect extends AdvancedEffect {

    public DoHarmEffect(JavaPlugin plugin) {
        super(plugin, strings[0], strings[1], strings[2]);

        addArgument(0, Integer.class);
    }

    @Override
    public boolean executeEffect(ExecutionTask executionTask, LivingEntity livingEntity, String[] strings) {

        LivingEntity other = getOtherEntity(livingEntity, executionTask);

        int amount = -ASManager.parseInt(strings[0]);

        executionTask.getDamageHandler().damage(livingEntity, other, amount);


        return true;
    }

    private static final String[] strings;

    // Decodes the length-prefixed string table
    static {
        String[] decoded = new String[3];
        int index = 0;
        String encoded = "";
        int encodedLength = "".length();
        char chunkLength = '\u0007';
        int position = -1;
        while (true) {
            position++;
            decoded[index++] = decode(111, toChars(encoded.substring(position, position + chunkLength)));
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
            chars[0] ^= 0x2e;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 23;
                    break;
                case 1:
                    mask = 81;
                    break;
                case 2:
                    mask = 14;
                    break;
                case 3:
                    mask = 94;
                    break;
                case 4:
                    mask = 78;
                    break;
                case 5:
                    mask = 10;
                    break;
                default:
                    mask = 46;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

}
