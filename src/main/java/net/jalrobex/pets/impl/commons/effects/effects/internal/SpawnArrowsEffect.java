/*
 * Rains arrows onto a 7x7 grid of blocks centred five blocks above a target. The entity overload
 * raises the entity's location by one block and passes it to the location overload, which spawns
 * every arrow and returns true. The three strings given to the superclass come from a table that
 * the static initializer builds once, when the class loads.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class SpawnArrowsEffect extends AdvancedEffect {

    private static final String[] decodedStrings;

    public SpawnArrowsEffect(JavaPlugin plugin) {
        super(plugin,
                decodedStrings[0],
                decodedStrings[1],
                decodedStrings[2]
        );
    }

    // return true if effect was successful
    @Override
    public boolean executeEffect(ExecutionTask task, LivingEntity executor, String[] args) {
        // Because of the one-block lift, the arrow grid sits six blocks above the entity's feet
        // rather than five.
        return executeEffect(task, executor.getLocation().add(0, 1, 0), args);
    }

    @Override
    public boolean executeEffect(ExecutionTask task, Location location, String[] args) {
        Block center = location.getBlock().getRelative(0, 5, 0);
        // x and z each run from -3 to 3 inclusive, so each call spawns 7 × 7 = 49 arrows.
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                Block b = center.getRelative(x, 0, z);
                // Each arrow starts at its block's corner location with a straight-down direction;
                // 0.2 is the speed and 0 the spread, so the arrows do not scatter.
                b.getWorld().spawnArrow(b.getLocation(), new Vector(0, -10, 0), 0.2f, 0);
            }
        }
        return true;
    }

    // decodes the string table used by this effect
    static {
        // Each decoded part fills the next slot of a three-entry table, which the constructor then
        // reads by index.
        String[] strings = new String[3];
        int index = 0;
        String encoded = "";
        int length = "".length();
        char partLength = '\f';
        int position = -1;
        while (true) {
            position++;
            String decoded = decodeString(2, toKeyedChars(encoded.substring(position, position + partLength)));
            strings[index++] = decoded;
            if ((position += partLength) >= length) {
                break;
            }
            partLength = encoded.charAt(position);
        }
        decodedStrings = strings;
    }

    /**
     * A part of a single character gets one extra XOR before the per-position pass in
     * decodeString.
     */
    private static char[] toKeyedChars(final String text) {
        final char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 29;
        }
        return chars;
    }

    private static String decodeString(final int key, final char[] chars) {
        // Each character is XORed with the key mixed with a value picked by its position modulo 7,
        // so the mask pattern repeats every seven characters.
        for (int i = 0; i < chars.length; ++i) {
            final int n = i % 7;
            final int decodeKey = (n == 0 ? 4 : (n == 1 ? 50 : (n == 2 ? 109 : (n == 3 ? 8 : (n == 4 ? 46 : (n == 5 ? 79 : 29))))));
            chars[i] ^= (char)((key ^ decodeKey) & 0xFF);
        }
        return new String(chars).intern();
    }
}
