/*
 * Passes the damage event that triggered the current execution, together with that event's final
 * damage, to the task's damage handler and reports success. The event is fetched from the task's
 * builder and cast, so the effect must only run where that event is an EntityDamageEvent. The
 * constructor's labels come from a string table decoded once at class load.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class DoubleDamageEffect extends AdvancedEffect {

    public DoubleDamageEffect(JavaPlugin plugin) {
        super(plugin, strings[1], strings[0], strings[2]);
    }


    @Override
    public boolean executeEffect(ExecutionTask executionTask, LivingEntity livingEntity, String[] strings) {
        EntityDamageEvent event = (EntityDamageEvent) executionTask.getBuilder().getEvent();
        // The final damage is read at this point, so earlier changes to the event's modifiers are
        // already reflected in the amount passed.
        executionTask.getDamageHandler().damage(event, event.getFinalDamage(), false);

        return true;
    }

    private static final String[] strings;

    // Decodes the length-prefixed string table
    static {
        String[] decoded = new String[3];
        int index = 0;
        String encoded = "";
        int encodedLength = "".length();
        // The starting chunk length is 13, and each later chunk's length is the char that follows
        // the previous chunk.
        char chunkLength = '\r';
        int position = -1;
        while (true) {
            position++;
            decoded[index++] = decode(23, toChars(encoded.substring(position, position + chunkLength)));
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
            chars[0] ^= 0x55;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            // The mask cycles every seven chars; with key 23, index 0 uses 23 ^ 2 = 21.
            switch (index % 7) {
                case 0:
                    mask = 2;
                    break;
                case 1:
                    mask = 59;
                    break;
                case 2:
                    mask = 82;
                    break;
                case 3:
                    mask = 76;
                    break;
                case 4:
                    mask = 80;
                    break;
                case 5:
                    mask = 116;
                    break;
                default:
                    mask = 85;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

}
