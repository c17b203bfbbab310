/*
 * Applies or replaces a potion effect on the target entity. executeEffect resolves the potion type
 * by name, reads an optional amplifier, then chooses the duration. Permanent builders use
 * ApplyPotionEffect's permanent length, and may clear the effect first when the builder is marked
 * removed. Other builders use an explicit duration if one is given, and otherwise the permanent
 * length. The constructor's three strings come from a table decoded once at class load.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.utils.PotionEffectMatcher;

import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PotionOverrideEffect extends AdvancedEffect {

    public PotionOverrideEffect(JavaPlugin plugin) {
        super(plugin, strings[1], strings[0], strings[2]);
    }

    @Override
    public boolean executeEffect(ExecutionTask task, LivingEntity entity, String[] args) {
        PotionEffectType type = PotionEffectMatcher.matchPotion(args[0]);
        // Guard value; the extra check below only changes the flow when it is zero
        int flag = ApplyPotionEffect.getFlowFlag();
        // The amplifier defaults to 0 when there is no second argument; args {name, 2} gives
        // amplifier 2.
        int amount = args.length > 1 ? ASManager.parseInt(args[1]) : 0;
        // For permanent builders the duration argument is never read, and ApplyPotionEffect
        // supplies the length.
        if (task.getBuilder().isPermanent()) {
            if (task.getBuilder().isRemoved()) {
                // A removed builder clears any existing effect of this type before the flag check
                // below.
                entity.removePotionEffect(type);
                if (flag != 0) return true;
            }
            entity.addPotionEffect(new PotionEffect(type, ApplyPotionEffect.getPermanentLength(), amount));
            return true;
        }
        if (args.length > 2) {
            // The third argument is a duration in ticks; args {name, 1, 200} gives amplifier 1 for
            // 200 ticks.
            int duration = ASManager.parseInt(args[2]);
            entity.addPotionEffect(new PotionEffect(type, duration, amount));
            return true;
        }
        // A non-permanent builder with two or fewer arguments still receives the permanent length.
        entity.addPotionEffect(new PotionEffect(type, ApplyPotionEffect.getPermanentLength(), amount));
        return true;
    }

    private static final String[] strings;
    static {
        String[] decoded = new String[3];
        int index = 0;
        String source = "";
        int sourceLength = source.length();
        // Length of the first segment; later lengths are read from the character after each
        // segment.
        char segmentLength = '\u0017';
        int position = -1;
        // Length-prefixed segments decoded with key 72
        while (true) {
            // Starting at -1 puts the first segment at 0 and steps past each length character
            // after that.
            position++;
            decoded[index++] = decode(72, toChars(source.substring(position, position + segmentLength)));
            if ((position += segmentLength) >= sourceLength)
                break;
            segmentLength = source.charAt(position);
        }
        strings = decoded;
    }

    private static char[] toChars(String segment) {
        char[] chars = segment.toCharArray();
        if (chars.length < 2) {
            // A one-character segment gets this extra XOR before decode.
            chars[0] ^= 0x6f;
        }
        return chars;
    }

    // Decodes one segment of the packed string table
    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 22;
                    break;
                case 1:
                    mask = 88;
                    break;
                case 2:
                    mask = 31;
                    break;
                case 3:
                    mask = 34;
                    break;
                case 4:
                    mask = 81;
                    break;
                case 5:
                    mask = 44;
                    break;
                default:
                    mask = 111;
                    break;
            }
            // The mask cycles every seven characters and is combined with the key before the XOR.
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
