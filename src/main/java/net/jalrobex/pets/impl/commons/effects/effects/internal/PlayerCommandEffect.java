/*
 * Makes the target entity run a command built from the effect arguments. The constructor registers
 * three string-table entries and one string argument. The table comes from length-prefixed
 * segments decoded once at class load.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;

import org.bukkit.Bukkit;
import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.java.JavaPlugin;

public class PlayerCommandEffect extends AdvancedEffect {
    public PlayerCommandEffect(JavaPlugin plugin) {
        super(plugin, strings[2], strings[1], strings[0]);
        addArgument(0, String.class);
    }

    @Override
    public boolean executeEffect(ExecutionTask task, LivingEntity on, String[] args) {
        // The arguments are joined with no separator, so {"say", "hi"} becomes "sayhi"; any spaces
        // must already be inside the arguments. The command runs as the entity itself. Its result
        // is ignored, so the effect always reports true.
        Bukkit.dispatchCommand(on, String.join("", args));
        return true;
    }


    // ======= LANG ====== //
    private static final String[] strings;
    static {
        String[] decoded = new String[3];
        int index = 0;
        String source = "";
        int sourceLength = source.length();
        // Length of the first segment; each later length is the character that follows the
        // previous segment.
        char segmentLength = '\f';
        int position = -1;
        // Length-prefixed segments decoded with key 43
        while (true) {
            // Position starts at -1, so the first segment begins at 0 and later rounds skip over
            // the length character.
            position++;
            decoded[index++] = decode(43, toChars(source.substring(position, position + segmentLength)));
            if ((position += segmentLength) >= sourceLength)
                break;
            segmentLength = source.charAt(position);
        }
        strings = decoded;
    }

    private static char[] toChars(String segment) {
        char[] chars = segment.toCharArray();
        if (chars.length < 2) {
            // Only a one-character segment gets this extra XOR before decode.
            chars[0] ^= 1;
        }
        return chars;
    }

    // Decodes one segment of the packed string table
    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 86;
                    break;
                case 1:
                    mask = 58;
                    break;
                case 2:
                    mask = 37;
                    break;
                case 3:
                    mask = 16;
                    break;
                case 4:
                    mask = 8;
                    break;
                case 5:
                    mask = 4;
                    break;
                default:
                    mask = 1;
                    break;
            }
            // The seven masks repeat by index, so index 7 reuses the mask of index 0, combined
            // with the key.
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

}
