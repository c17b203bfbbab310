/*
 * Plays a sound at a world location, so anyone nearby can hear it. The constructor registers three
 * string-table entries and declares a sound argument and two float arguments. The entity overload
 * forwards to the Location overload, which does the work through PlayASound. The table is built at
 * class load from length-prefixed segments decoded with a repeating seven-step XOR mask.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.PlayASound;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.java.JavaPlugin;

public class PlaySoundOutloudEffect extends AdvancedEffect {
    public PlaySoundOutloudEffect(JavaPlugin plugin) {
        // The strings array is filled by the static block during class initialisation, before this
        // constructor can run.
        super(plugin, strings[0], strings[1], strings[2]);
        addArgument(0, Sound.class);
        addArgument(1, Float.class);
        addArgument(2, Float.class);
    }

    @Override
    public boolean executeEffect(ExecutionTask task, LivingEntity on, String[] args) {
        // The living target is reduced to its location. Unlike the player-only sound effect, any
        // living entity can therefore be the source, and there is no type check.
        return executeEffect(task, on.getLocation(), args);
    }

    @Override
    public boolean executeEffect(ExecutionTask task, Location on, String[] args) {
        // The second and third arguments default to 1 and 10. For example, args {s, 2} gives 2 and
        // 10. Non-numeric text makes Float.parseFloat throw.
        PlayASound.playSound(args[0], on, args.length >= 2 ? Float.parseFloat(args[1]) : 1, args.length >= 3 ? Float.parseFloat(args[2]) : 10);
        return true;
    }


    // ======= LANG ====== //
    private static final String[] strings;
    static {
        String[] decoded = new String[3];
        int index = 0;
        String source = "";
        int sourceLength = source.length();
        // Length of the first segment; later lengths are read from the character after each
        // segment.
        char segmentLength = '\u0012';
        int position = -1;
        // Length-prefixed segments decoded with key 91
        while (true) {
            // Starting at -1 makes the first segment begin at 0; on later rounds this skips the
            // length character.
            position++;
            decoded[index++] = decode(91, toChars(source.substring(position, position + segmentLength)));
            if ((position += segmentLength) >= sourceLength)
                break;
            segmentLength = source.charAt(position);
        }
        strings = decoded;
    }

    private static char[] toChars(String segment) {
        char[] chars = segment.toCharArray();
        // A one-character segment gets an extra XOR before decode.
        if (chars.length < 2) {
            chars[0] ^= 0x78;
        }
        return chars;
    }

    // Decodes one segment of the packed string table
    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 125;
                    break;
                case 1:
                    mask = 51;
                    break;
                case 2:
                    mask = 102;
                    break;
                case 3:
                    mask = 118;
                    break;
                case 4:
                    mask = 96;
                    break;
                case 5:
                    mask = 70;
                    break;
                default:
                    mask = 120;
                    break;
            }
            // The mask cycles by index mod 7, and each character is XORed with the combined value
            // key ^ mask.
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        // intern returns the pooled instance, so equal decoded strings share one object.
        return new String(chars).intern();
    }

}
