/*
 * Implements an effect that sets the fishing hook's minimum wait time for the current fishing
 * event to the integer in args[0]. The constructor declares argument 0 as an Integer, and its
 * three superclass arguments come from a string table decoded once in the static initializer.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.ASManager;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class SetMinCatchTimeEffect extends AdvancedEffect {
    private static final String[] encodedStrings;
    public SetMinCatchTimeEffect(JavaPlugin plugin) {
        super(plugin, encodedStrings[2], encodedStrings[0], encodedStrings[1]);
        // Registers index 0 as Integer-typed; executeEffect still parses the raw string itself
        // with ASManager.parseInt.
        addArgument(0, Integer.class);
    }

    @Override
    public boolean executeEffect(ExecutionTask task, LivingEntity entity, String[] args) {
        // The cast requires that the task was built from a PlayerFishEvent; any other event type
        // throws ClassCastException.
        PlayerFishEvent fishEvent  = (PlayerFishEvent) task.getBuilder().getEvent();
        int time = ASManager.parseInt(args[0]);
        // Only the minimum is set; the hook's maximum wait time is left as it was.
        fishEvent.getHook().setMinWaitTime(time);
        return true;
    }
    // Decodes the string table; each chunk is prefixed by its length.
    static {
        // Three slots, matching indices 0 to 2 read by the constructor.
        String[] decoded = new String[3];
        int index = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = '\u0019';
        int position = -1;
        while (true) {
            position++;
            // The chunk starts one past its length char and is decoded with key 3.
            String value = decryptString(3, stringToChars(packed.substring(position, position + chunkLength)));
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
            charArray[0] ^= 0x1e;
        }
        return charArray;
    }
    /**
     * XORs each char with key ^ mask, with the mask chosen by i % 7. For example, index 9 uses the
     * case-2 mask. The result is interned.
     */
    private static String decryptString(int key, final char[] array) {
        for (int i = 0; i < array.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 103;
                    break;
                case 1:
                    mask = 34;
                    break;
                case 2:
                    mask = 44;
                    break;
                case 3:
                    mask = 55;
                    break;
                case 4:
                    mask = 100;
                    break;
                case 5:
                    mask = 28;
                    break;
                default:
                    mask = 30;
                    break;
            }
            array[i] = (char) (array[i] ^ (key ^ mask));
        }
        return new String(array).intern();
    }
}
