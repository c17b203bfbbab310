/*
 * Removes a number of items of one material from a player's inventory. The first argument names
 * the material and the optional second argument gives the count, which defaults to one. The static
 * block fills the string table before any instance exists, and the constructor passes three of its
 * entries to the parent. Every call reports success, including calls that remove nothing.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.ASManager;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class TakeAwayEffect extends AdvancedEffect {

    public TakeAwayEffect(JavaPlugin plugin) {
        super(plugin, STRINGS[2], STRINGS[0], STRINGS[1]);
    }

    @Override
    public boolean executeEffect(ExecutionTask task, LivingEntity main, String[] arguments) {
        // arguments must hold at least one entry; an empty array fails here with an index
        // exception before the inventory is touched.
        Material material = ASManager.matchMaterial(arguments[0], 1, 0).getType();
        // Removal below uses the item form returned here, not the matched material itself.
        Material itemMaterial = ASManager.getItemFromBlock(material);

        int remove = 1;
        if (arguments.length >= 2) {
            remove = ASManager.parseInt(arguments[1]);
        }

        // A zero or negative count ends the effect with success and leaves the inventory
        // untouched.
        if (remove <= 0) {
            return true;
        }
        // The cast throws ClassCastException when main is not a player, so this effect only works
        // where the main entity is a player.
        Player player = (Player) main;
        ASManager.removeItems(player.getInventory(), itemMaterial, remove);
        // Resends the inventory to the client so that the removal shows at once.
        player.updateInventory();
        return true;
    }

    private static final String[] STRINGS;

    // Decodes the packed string table, one length-prefixed chunk at a time.
    static {
        String[] strings = new String[3];
        int count = 0;
        String packed = "";
        int length = "".length();
        char chunkLength = '\u001a';
        int offset = -1;
        while (true) {
            // The pre-increment steps over the length character read at the end of the previous
            // pass; on the first pass it moves offset from -1 to 0.
            offset++;
            strings[count++] = decode(115, prepare(packed.substring(offset, offset + chunkLength)));
            if ((offset += chunkLength) >= length) {
                break;
            }
            chunkLength = packed.charAt(offset);
        }
        STRINGS = strings;
    }

    private static char[] prepare(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            // Only one-character chunks get this extra XOR before decode; longer chunks pass
            // through unchanged.
            chars[0] ^= 0x32;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            // The mask cycles through seven constants by index, and each char is XORed in place
            // with key ^ mask, so applying the same key and masks again gives back the input.
            switch (index % 7) {
                case 0:
                    mask = 101;
                    break;
                case 1:
                    mask = 114;
                    break;
                case 2:
                    mask = 125;
                    break;
                case 3:
                    mask = 108;
                    break;
                case 4:
                    mask = 94;
                    break;
                case 5:
                    mask = 107;
                    break;
                default:
                    mask = 50;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
