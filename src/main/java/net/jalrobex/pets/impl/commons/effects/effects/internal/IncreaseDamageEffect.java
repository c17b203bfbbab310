package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class IncreaseDamageEffect extends AdvancedEffect {
    private static final String[] decodedStrings;

    public IncreaseDamageEffect(JavaPlugin plugin) {
        super(plugin,
                decodedStrings[0],
                decodedStrings[2],
                decodedStrings[1]

        );
    }

    // Decodes the obfuscated string table.
    static {
        String[] strings = new String[3];
        int count = 0;
        String encoded = "";
        int length = "".length();
        char chunkLength = '\u000f';
        int position = -1;
        while (true) {
            position++;
            String decoded = decode(13, prepareChars(encoded.substring(position, position + chunkLength)));
            strings[count++] = decoded;
            if ((position += chunkLength) >= length) {
                break;
            }
            chunkLength = encoded.charAt(position);
        }
        decodedStrings = strings;
    }

    @Override
    public boolean executeEffect(ExecutionTask executionTask, LivingEntity livingEntity, String[] argumentList) {
        EntityDamageEvent event = (EntityDamageEvent) executionTask.getBuilder().getEvent();

        double damage = event.getDamage();
        double multiplyBy = Double.parseDouble(argumentList[0]);
        multiplyBy = multiplyBy / 100.0;
        event.setDamage(damage + damage * multiplyBy);
        return true;
    }

    private static char[] prepareChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x67;
        }
        return chars;
    }

    private static String decode(int seed, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 7) {
                case 0:
                    key = 46;
                    break;
                case 1:
                    key = 48;
                    break;
                case 2:
                    key = 36;
                    break;
                case 3:
                    key = 86;
                    break;
                case 4:
                    key = 111;
                    break;
                case 5:
                    key = 70;
                    break;
                default:
                    key = 103;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (seed ^ key));
        }
        return new String(chars).intern();
    }
}
