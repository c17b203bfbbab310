/*
 * Defines an effect that shows a lightning strike, either at a living entity's current location or
 * at a given location. The constructor passes three entries of the class's string table to the
 * parent, and that table is filled by the static block when the class loads, before any instance
 * exists.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.java.JavaPlugin;

public class LightningEffect extends AdvancedEffect {

    private static final String[] strings;

    public LightningEffect(JavaPlugin plugin) {
        super(plugin, strings[1], strings[0], strings[2]);
    }

    @Override
    public boolean executeEffect(ExecutionTask executionTask, LivingEntity livingEntity, String[] args) {
        // The entity form hands off to the location form, so both paths share the same strike
        // code.
        executeEffect(executionTask, livingEntity.getLocation(), args);
        return true;
    }

    @Override
    public boolean executeEffect(ExecutionTask executionTask, Location location, String[] args) {
        // strikeLightningEffect shows the strike without dealing damage.
        location.getWorld().strikeLightningEffect(location);
        return true;
    }

    // Decodes the packed string table
    static {
        String[] decoded = new String[3];
        int index = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u0012';
        int offset = -1;
        while (true) {
            offset++;
            // The offset is moved one char past the length char before a chunk of chunkLength
            // chars is read, and every chunk is decoded with key 53.
            String value = decode(53, toChars(packed.substring(offset, offset + chunkLength)));
            decoded[index++] = value;
            if ((offset += chunkLength) >= packedLength) {
                break;
            }
            // The char that follows a chunk holds the next chunk's length.
            chunkLength = packed.charAt(offset);
        }
        strings = decoded;
    }

    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            // Entries of a single char get one extra XOR before the main decode.
            chars[0] ^= 0x34;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 81;
                    break;
                case 1:
                    mask = 56;
                    break;
                case 2:
                    mask = 2;
                    break;
                case 3:
                    mask = 86;
                    break;
                case 4:
                    mask = 69;
                    break;
                case 5:
                    mask = 4;
                    break;
                default:
                    mask = 52;
                    break;
            }
            // The key is combined with a mask that repeats every seven positions; for index 8, 8 %
            // 7 = 1 picks mask 56, and 53 ^ 56 gives 13.
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
