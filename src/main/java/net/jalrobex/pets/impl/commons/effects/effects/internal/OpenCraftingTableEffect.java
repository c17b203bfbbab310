/*
 * Opens a crafting grid for a player target when the effect runs. A static initializer decodes
 * three length-prefixed chunks into a fixed array, and the constructor forwards its entries to the
 * superclass.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class OpenCraftingTableEffect extends AdvancedEffect {


    /**
     * Written once by the static initializer, so it is complete before any constructor reads it.
     */
    private static final String[] decodedStrings;

    // XOR keys cycled by character position
    static final int[] _U = new int[]{89, 117, 71, 103, 123, 59, 20};

    // Decodes the strings passed to the super constructor; each chunk after the first is prefixed by its length
    static {
        StringBuilder decodedStringsBuilder = new StringBuilder();
        int decodedStringsIndex = 0;
        {
            decodedStringsBuilder.append("");
        }
        String[] decodedStringsPlaintext = new String[3];
        int i = decodedStringsBuilder.toString().length();
        int _tmpIndex = 0;
        int _length = 2;
        while (true) {
            decodedStringsPlaintext[decodedStringsIndex++] = decode(37, decrypt(decodedStringsBuilder.substring(_tmpIndex, _tmpIndex + _length)));
            if ((_tmpIndex += _length) >= i) {
                break;
            }
            // The character after each chunk gives the next chunk's length and is skipped before
            // that chunk is read.
            _length = decodedStringsBuilder.charAt(_tmpIndex++);
        }
        decodedStrings = decodedStringsPlaintext;
    }
    private static String decode(int key, char[] chars) {
        int i = 0;
        int length = chars.length;
            while (true) {
            if (length <= i) {
                return new String(chars).intern();
            }
            int j = _U[i % 7];

            chars[i] = (char) (chars[i] ^ j ^ key);
            i++;
        }

    }

    /**
     * Only a one-character chunk is altered here, by XORing its single character with a constant;
     * longer chunks pass through unchanged.
     */
    private static char[] decrypt(String encoded) {
        char[] chars = encoded.toCharArray();
        if (chars.length < 2) {
            int x = chars[0] ^ '\u0014';
            chars[0] = (char) x;
        }
        return chars;
    }
    public OpenCraftingTableEffect(JavaPlugin plugin) {
        super(plugin,decodedStrings[2],decodedStrings[1],decodedStrings[0]);
    }

    @Override
    public boolean executeEffect(ExecutionTask task, LivingEntity to, String[] args) {
        // Only a Player can take this effect; any other LivingEntity makes the cast throw.
        Player player = (Player) to;
        // A null location opens the table at the player, and forcing it skips the check for a real
        // workbench block.
        player.openWorkbench(null, true);
        return true;
    }
}
