/*
 * Damages a living entity by an integer amount through the executing task's damage handler,
 * bypassing armor. The three strings passed to the parent constructor are built once by the static
 * initializer, which walks a packed string in length-prefixed chunks and runs each chunk through
 * toChars and then decode. Static initialization completes before any constructor runs, so the
 * array is filled before super reads it. The integer argument registered at index 0 is read back
 * in executeEffect as args[0].
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.ASManager;

import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.java.JavaPlugin;

public class RemoveHealthEffect extends AdvancedEffect {
    /**
     * Filled once in the static block; indexes 0, 1 and 2 go to the parent constructor in that
     * order.
     */
    private static final String[] effectStrings;

    public RemoveHealthEffect(JavaPlugin plugin) {
        super(plugin, effectStrings[0], effectStrings[1], effectStrings[2]);

        addArgument(0, Integer.class);
    }

    @Override
    public boolean executeEffect(final ExecutionTask task, LivingEntity entity, final String[] args) {
        // The entity is passed as both the first and second argument, getOtherEntity supplies the
        // third from the task, and the amount is parsed with ASManager.parseInt.
        task.getDamageHandler().damageIgnoringArmor(entity, entity, getOtherEntity(entity, task),
                ASManager.parseInt(args[0]));
        // Success is reported without checking the outcome of the damage call.
        return true;
    }

    static {
        String[] effectString = new String[3];
        int count = 0;
        String s2 = "";
        int pos = s2.length();
        char c = (char) 13;
        int id = -1;
        // each chunk is followed by the length of the next one
        while (true) {
            id++;
            // id is advanced past the length char before slicing, so each chunk starts right after
            // it; the first length comes from c. With c = 13, the first chunk is positions 0 to 12
            // and position 13 holds the next length.
            effectString[count++] = decode(45, toChars(s2.substring(id, id + c)));
            // The walk stops once the end position reaches the string length; otherwise the char
            // at that position becomes the next chunk's length.
            if ((id += c) >= pos) break;
            c = s2.charAt(id);
        }

        effectStrings = effectString;
    }

    private static char[] toChars(String s) {
        char[] data = s.toCharArray();
        // A one-char chunk gets an extra XOR with a fixed mask before decode; longer chunks pass
        // through unchanged.
        if (data.length < 2) data[0] ^= 0x17;
        return data;
    }

    private static String decode(int seed, char[] data) {
        // Each char is XORed with the seed combined with a key chosen by its position modulo 7, so
        // the keys repeat every seven chars; index 9 uses case 2.
        for (int n2 = 0; n2 < data.length; n2++) {
            int c2;
            switch (n2 % 7) {
                case 0: {
                    c2 = 79;
                    break;
                }
                case 1: {
                    c2 = 66;
                    break;
                }
                case 2: {
                    c2 = 56;
                    break;
                }
                case 3: {
                    c2 = 99;
                    break;
                }
                case 4: {
                    c2 = 31;
                    break;
                }
                case 5: {
                    c2 = 46;
                    break;
                }
                default: {
                    c2 = 23;
                }
            }
            data[n2] = ((char) (data[n2] ^ (seed ^ c2)));
        }
        // Interned so equal results share one instance.
        return new String(data).intern();
    }
}
