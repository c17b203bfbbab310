/*
 * Calls Combo.endCombos with the entity's unique id. It takes no arguments and always reports
 * success. The parent constructor receives the decoded strings in the order 0, 2, 1, and those
 * strings are built once by the static initializer before any instance exists.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.commons.effects.utils.Combo;

import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.java.JavaPlugin;

public class ResetComboEffect extends AdvancedEffect {
    private static final String[] effectStrings;

    public ResetComboEffect(JavaPlugin plugin) {
        super(plugin, effectStrings[0], effectStrings[2], effectStrings[1]);
    }

    @Override
    public boolean executeEffect(ExecutionTask task, LivingEntity entity, String[] args) {
        // Keyed by the entity's UUID rather than the entity object.
        Combo.endCombos(entity.getUniqueId());
        return true;
    }

    static {
        String[] effectString = new String[3];
        int count = 0;
        String s2 = "";
        int pos = s2.length();
        char c = (char) 11;
        int id = -1;
        // each chunk is followed by the length of the next one
        while (true) {
            id++;
            // The first chunk is 11 chars, each later length is the char before its chunk, and the
            // seed is 85.
            effectString[count++] = decode(85, toChars(s2.substring(id, id + c)));
            if ((id += c) >= pos) break;
            c = s2.charAt(id);
        }

        effectStrings = effectString;
    }

    private static char[] toChars(String s) {
        char[] data = s.toCharArray();
        // A one-char chunk gets an extra XOR mask before decoding.
        if (data.length < 2) data[0] ^= 0x3c;
        return data;
    }

    private static String decode(int seed, char[] data) {
        // The key cycles with the position modulo 7 and is XORed with the seed; index 10 uses case
        // 3.
        for (int n2 = 0; n2 < data.length; n2++) {
            int c2;
            switch (n2 % 7) {
                case 0: {
                    c2 = 123;
                    break;
                }
                case 1: {
                    c2 = 21;
                    break;
                }
                case 2: {
                    c2 = 107;
                    break;
                }
                case 3: {
                    c2 = 122;
                    break;
                }
                case 4: {
                    c2 = 110;
                    break;
                }
                case 5: {
                    c2 = 37;
                    break;
                }
                default: {
                    c2 = 60;
                }
            }
            data[n2] = ((char) (data[n2] ^ (seed ^ c2)));
        }
        // Interned so equal results share one instance.
        return new String(data).intern();
    }
}
