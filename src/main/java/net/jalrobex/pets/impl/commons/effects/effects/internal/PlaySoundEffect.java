/*
 * Plays a sound to one player. The constructor registers the effect under three entries from a
 * string table and declares one sound argument and two float arguments. executeEffect ignores any
 * target that is not a player and passes the raw sound name and the two optional floats to
 * PlayASound. The string table is built once, when the class loads, from length-prefixed segments
 * that each pass through toChars and then decode.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.PlayASound;

import org.bukkit.Sound;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PlaySoundEffect extends AdvancedEffect {
    public PlaySoundEffect(JavaPlugin plugin) {
        // The string table is read here, so strings must be filled before any instance exists;
        // class initialisation runs the static block first, which guarantees that.
        super(plugin, strings[0], strings[2], strings[1]);
        addArgument(0, Sound.class);
        addArgument(1, Float.class);
        addArgument(2, Float.class);
    }

    @Override
    public boolean executeEffect(ExecutionTask task, LivingEntity on, String[] args) {
        // Returns false without playing anything when the target is not a player.
        if (!(on instanceof Player)) return false;
        // The second and third arguments default to 1 and 10 when absent: args {s} gives 1 and 10,
        // and args {s, 0.5} gives 0.5 and 10. A non-numeric value makes Float.parseFloat throw
        // NumberFormatException.
        PlayASound.playSound(args[0], (Player) on, args.length >= 2 ? Float.parseFloat(args[1]) : 1, args.length >= 3 ? Float.parseFloat(args[2]) : 10);
        return true;
    }


    // ======= LANG ====== //
    private static final String[] strings;
    static {
        String[] decoded = new String[3];
        int index = 0;
        String source = "";
        int sourceLength = source.length();
        // Length of the first segment; each later segment's length is the character that follows
        // the previous segment.
        char segmentLength = '\n';
        int position = -1;
        // Length-prefixed segments decoded with key 101
        while (true) {
            // Position starts at -1, so the first round begins at 0 and later rounds step past the
            // length character. With a first length of 10, that segment is 0 to 10 and the next
            // length is read at 10.
            position++;
            decoded[index++] = decode(101, toChars(source.substring(position, position + segmentLength)));
            if ((position += segmentLength) >= sourceLength)
                break;
            segmentLength = source.charAt(position);
        }
        strings = decoded;
    }

    private static char[] toChars(String segment) {
        char[] chars = segment.toCharArray();
        // Only a one-character segment gets this extra XOR; longer segments pass through
        // unchanged.
        if (chars.length < 2) {
            chars[0] ^= 6;
        }
        return chars;
    }

    // Decodes one segment of the packed string table
    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 37;
                    break;
                case 1:
                    mask = 2;
                    break;
                case 2:
                    mask = 64;
                    break;
                case 3:
                    mask = 20;
                    break;
                case 4:
                    mask = 66;
                    break;
                case 5:
                    mask = 80;
                    break;
                default:
                    mask = 6;
                    break;
            }
            // The mask repeats every seven positions, so index 7 is XORed with the same key ^ mask
            // as index 0.
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

}
