/*
 * Targets the single attacker recorded on the task's builder and ignores the target string and
 * arguments. The type name is decoded once at class load with key 100.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.targets.internal;

import java.util.Collections;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.mechanics.targets.TargetResults;
import net.jalrobex.pets.impl.commons.effects.mechanics.targets.TargetType;

public class AttackerTarget extends TargetType {
    /**
     * Built once at class load and passed to the superclass as this type's name.
     */
    private static final String typeName = AttackerTarget.decode(100, AttackerTarget.toKeyChars(""));

    public AttackerTarget() {
        super(typeName);
    }

    @Override
    public TargetResults getTargets(String targetString, String arguments, ExecutionTask task) {
        // singletonList accepts null, so if the builder has no attacker the result holds one null
        // entry instead of being empty.
        return new TargetResults(Collections.singletonList(task.getBuilder().getAttacker()));
    }

    private static char[] toKeyChars(String chunk) {
        char[] chars = chunk.toCharArray();
        if (chars.length < 2) {
            int first = 0;
            // A chunk with fewer than two chars has its first char XORed with 1 first.
            chars[first] = (char)(chars[first] ^ 1);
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
            // Index 9 gives 9 % 7 = 2, so that char is XORed with the key and 71.
            buffer[position] = (char)(buffer[position] ^ key ^ (index % 7 == 0 ? 111 : index % 7 == 1 ? 21 : index % 7 == 2 ? 71 : index % 7 == 3 ? 22 : index % 7 == 4 ? 95 : index % 7 == 5 ? 68 : 1));
            ++index;
        }
        return new String(chars).intern();
    }
}
