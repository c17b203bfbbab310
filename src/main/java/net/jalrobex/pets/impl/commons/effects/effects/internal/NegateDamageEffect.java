/*
 * Lowers the damage of the event behind the current execution by a configured whole number, never
 * below zero. A static initializer decodes three strings before any instance exists, and the
 * constructor passes them to the superclass in reverse slot order.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.ASManager;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class NegateDamageEffect extends AdvancedEffect {


    private static final String[] decodedStrings;

    // XOR keys cycled by character position
    static final int[] _U = new int[]{53, 46, 97, 62, 126, 22, 118};

    // Decodes the strings passed to the super constructor; each chunk after the first is prefixed by its length
    static {
        StringBuilder decodedStringsBuilder = new StringBuilder();
        int decodedStringsIndex = 0;
        {
            decodedStringsBuilder.append("");
        }
        String[] decodedStringsPlaintext = new String[3];
        int i = decodedStringsBuilder.toString().length();
        int _tmpIndex = 0;
        // Length of the first chunk; each later length is the character read just before its
        // chunk.
        int _length = 11;
        while (true) {
            decodedStringsPlaintext[decodedStringsIndex++] = decode(2, decrypt(decodedStringsBuilder.substring(_tmpIndex, _tmpIndex + _length)));
            if ((_tmpIndex += _length) >= i) {
                break;
            }
            _length = decodedStringsBuilder.charAt(_tmpIndex++);
        }
        decodedStrings = decodedStringsPlaintext;
    }
    /**
     * XORs each character in place with its position's table entry and the fixed key, then interns
     * the result; position 8 uses _U[1].
     */
    private static String decode(int key, char[] chars) {
        int i = 0;
        int length = chars.length;
            while (true) {
            if (length <= i) {
                return new String(chars).intern();
            }
            int j = _U[i % 7];

            chars[i] = (char) (chars[i] ^ j ^ key);
            i++;
        }

    }

    private static char[] decrypt(String encoded) {
        char[] chars = encoded.toCharArray();
        if (chars.length < 2) {
            int x = chars[0] ^ '\u0076';
            chars[0] = (char) x;
        }
        return chars;
    }

    public NegateDamageEffect(JavaPlugin plugin) {
        super(plugin,decodedStrings[2],decodedStrings[1],decodedStrings[0]);
    }

    @Override
    public boolean executeEffect(ExecutionTask task, LivingEntity to, String[] args) {
        // The builder's event must be an EntityDamageEvent, otherwise this cast throws.
        EntityDamageEvent event = (EntityDamageEvent) task.getBuilder().getEvent();
        // Damage 7.5 with argument 3 becomes 4.5; with argument 10 it clamps to 0.
        event.setDamage(Math.max(event.getDamage() - ASManager.parseInt(args[0]), 0));
        return true;
    }
}
