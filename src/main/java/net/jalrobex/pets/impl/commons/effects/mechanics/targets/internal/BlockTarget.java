/*
 * Targets the location of the block held on the task's builder as one location, and ignores the
 * arguments. The type name is decoded once at class load with key 96.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.targets.internal;

import java.util.Collections;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.mechanics.targets.TargetResults;
import net.jalrobex.pets.impl.commons.effects.mechanics.targets.TargetType;

public class BlockTarget extends TargetType {
    private static final String typeName = BlockTarget.decode(96, BlockTarget.toKeyChars(""));

    public BlockTarget() {
        super(typeName);
    }

    @Override
    public TargetResults getTargets(String targetString, String arguments, ExecutionTask task) {
        // The builder must hold a block, since its location is read directly.
        return TargetResults.builder().targetLocations(Collections.singletonList(task.getBuilder().getBlock().getLocation())).build();
    }

    private static char[] toKeyChars(String chunk) {
        char[] chars = chunk.toCharArray();
        if (chars.length < 2) {
            int first = 0;
            // Only single-char chunks get their first char XORed with 0x14.
            chars[first] = (char)(chars[first] ^ 0x14);
        }
        return chars;
    }

    // XORs each char with the key and a position-dependent value
    private static String decode(int key, char[] chars) {
        int length = chars.length;
        int index = 0;
        while (length > index) {
            char[] buffer = chars;
            int position = index;
            // Index 4 gives 4 % 7 = 4, so that char is XORed with the key and 68.
            buffer[position] = (char)(buffer[position] ^ key ^ (index % 7 == 0 ? 82 : index % 7 == 1 ? 75 : index % 7 == 2 ? 80 : index % 7 == 3 ? 102 : index % 7 == 4 ? 68 : index % 7 == 5 ? 63 : 20));
            ++index;
        }
        return new String(chars).intern();
    }
}
