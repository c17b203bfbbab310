/*
 * Implements an effect that stores args[1] under the name args[0] in DynamicVariable's shared
 * custom-variable map. The location overload delegates to the entity overload, so both paths
 * follow one write rule. The three superclass arguments come from a string table decoded once in
 * the static initializer.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.commons.effects.variables.DynamicVariable;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.java.JavaPlugin;

public class SetVariableEffect extends AdvancedEffect {
    private static final String[] encodedStrings;
    public SetVariableEffect(JavaPlugin plugin) {
        super(plugin, encodedStrings[1], encodedStrings[0], encodedStrings[2]);
    }

    @Override
    public boolean executeEffect(ExecutionTask task, LivingEntity entity, String[] args) {
        // A third argument of false keeps an already existing variable unchanged.
        if (args.length > 2 && !Boolean.parseBoolean(args[2]) && DynamicVariable.getCustomVariables().containsKey(args[0])) {
            // Boolean.parseBoolean is true only for "true" in any letter case. Any other third
            // value, such as "yes", also keeps an existing entry.
            return true;
        }
        // Reached with only two args, with a third arg of "true", or when the name is new. put
        // then replaces any earlier value stored under the same name.
        final String value = args[1];
        final String key = args[0];
        DynamicVariable.getCustomVariables().put(key, value);
        return true;
    }

    @Override
    public boolean executeEffect(ExecutionTask task, Location location, String[] args) {
        // Delegates with the builder's main entity, so location-based runs write the same map.
        return executeEffect(task, task.getBuilder().getMain(), args);
    }
    // Decodes the string table; each chunk is prefixed by its length.
    static {
        // Three slots, matching indices 0 to 2 read by the constructor.
        String[] decoded = new String[3];
        int index = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = '\u0015';
        int position = -1;
        while (true) {
            position++;
            // The chunk starts one past its length char and is decoded with key 115.
            String value = decryptString(115, stringToChars(packed.substring(position, position + chunkLength)));
            decoded[index++] = value;
            if ((position += chunkLength) >= packedLength) {
                break;
            }
            // The char right after a chunk gives the next chunk's length.
            chunkLength = packed.charAt(position);
        }
        encodedStrings = decoded;
    }
    /**
     * Only a chunk shorter than two chars gets an extra XOR with a fixed value.
     */
    private static char[] stringToChars(final String s) {
        final char[] charArray = s.toCharArray();
        if (charArray.length < 2) {
            charArray[0] ^= 0x55;
        }
        return charArray;
    }
    /**
     * XORs each char with key ^ mask, with the mask chosen by i % 7 from seven fixed values. The
     * result is interned.
     */
    private static String decryptString(int key, final char[] array) {
        for (int i = 0; i < array.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 44;
                    break;
                case 1:
                    mask = 116;
                    break;
                case 2:
                    mask = 117;
                    break;
                case 3:
                    mask = 8;
                    break;
                case 4:
                    mask = 29;
                    break;
                case 5:
                    mask = 71;
                    break;
                default:
                    mask = 85;
                    break;
            }
            array[i] = (char) (array[i] ^ (key ^ mask));
        }
        return new String(array).intern();
    }
}
