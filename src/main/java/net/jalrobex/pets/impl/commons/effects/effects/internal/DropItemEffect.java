/*
 * Drops a stack of a named material at a location, reading the material name and an optional
 * amount from the effect's arguments. Missing arguments, or a material that is unknown or air, log
 * a warning and return false without dropping anything. The warnings and constructor labels come
 * from two string tables decoded at class load into one array.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.ASManager;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class DropItemEffect extends AdvancedEffect {

    public DropItemEffect(JavaPlugin plugin) {
        super(plugin, strings[2], strings[3], strings[4]);
    }


    @Override
    public boolean executeEffect(ExecutionTask executionTask, Location location, String[] strings) {
        if (strings.length == 0) {
            warn(DropItemEffect.strings[1]);
            return false;
        }

        Material material = Material.matchMaterial(strings[0]);
        // Air is rejected, as are names that match no material.
        if (material == null || material == Material.AIR) {
            warn(DropItemEffect.strings[0]);
            return false;
        }

        int amount = 1;
        if (strings.length > 1) {
            // With arguments DIAMOND and 5 the stack holds 5, and with only DIAMOND it holds 1; 1
            // is also passed as parseInt's second argument.
            amount = ASManager.parseInt(strings[1], 1);
        }

        ItemStack item = new ItemStack(material, amount);
        World world = location.getWorld();
        world.dropItem(location, item);

        return true;
    }

    private static final String[] strings;

    // Decodes the two length-prefixed string tables, each with its own key
    static {
        String[] decoded = new String[5];
        int index = 0;
        String encoded = "";
        int encodedLength = "".length();
        // '/' is 47, the first chunk's length; the index keeps counting into the second loop, so
        // its chunks fill the slots after the first table's.
        char chunkLength = '/';
        int position = -1;
        while (true) {
            position++;
            decoded[index++] = decode(40, toChars(encoded.substring(position, position + chunkLength)));
            if ((position += chunkLength) >= encodedLength) {
                break;
            }
            chunkLength = encoded.charAt(position);
        }
        encoded = "";
        encodedLength = "".length();
        // The second table restarts the position and takes its first length from 26, decoding with
        // key 86.
        chunkLength = '\u001a';
        position = -1;
        while (true) {
            position++;
            decoded[index++] = decode(86, toChars(encoded.substring(position, position + chunkLength)));
            if ((position += chunkLength) >= encodedLength) {
                break;
            }
            chunkLength = encoded.charAt(position);
        }
        strings = decoded;
    }

    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x26;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            // Key 40 with mask 119 at index 0 gives 40 ^ 119 = 95.
            switch (index % 7) {
                case 0:
                    mask = 119;
                    break;
                case 1:
                    mask = 48;
                    break;
                case 2:
                    mask = 31;
                    break;
                case 3:
                    mask = 76;
                    break;
                case 4:
                    mask = 46;
                    break;
                case 5:
                    mask = 107;
                    break;
                default:
                    mask = 38;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

}
