/*
 * Targets the entity stored as the victim on the task's builder and returns it as the only result.
 * It also holds a static AdvancedEffect array that TrenchTarget and VeinTarget read through
 * getEffects to choose branches. The static initializer sets it to a three-slot array, so it stays
 * non-null until setEffects replaces it.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.targets.internal;

import java.util.Collections;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.commons.effects.mechanics.targets.TargetResults;
import net.jalrobex.pets.impl.commons.effects.mechanics.targets.TargetType;

public class VictimTarget extends TargetType {

    /**
     * One array shared across all instances; whether it is null changes which checks the trench
     * and vein searches apply.
     */
    private static AdvancedEffect[] effects;
    private static final String decodedName;

    static {
        setEffects(new AdvancedEffect[3]);
        // Computed once at class load and passed to the TargetType constructor as this target's
        // name.
        decodedName = decode(40, toChars(""));
    }

    public VictimTarget() {
        super(decodedName);
    }

    @Override
    public TargetResults getTargets(String targetString, String arguments, ExecutionTask task) {
        // targetString and arguments are ignored; the result is a single-element list.
        return new TargetResults(Collections.singletonList(task.getBuilder().getVictim()));
    }

    public static void setEffects(AdvancedEffect[] effects) {
        VictimTarget.effects = effects;
    }

    public static AdvancedEffect[] getEffects() {
        return effects;
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x6b;
        }
        return chars;
    }

    /**
     * Each char is XORed with key ^ mask, where mask cycles over seven values by position.
     */
    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 110;
                    break;
                case 1:
                    mask = 22;
                    break;
                case 2:
                    mask = 54;
                    break;
                case 3:
                    mask = 67;
                    break;
                case 4:
                    mask = 124;
                    break;
                case 5:
                    mask = 35;
                    break;
                default:
                    mask = 107;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
