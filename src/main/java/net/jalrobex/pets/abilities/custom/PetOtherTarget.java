/*
 * Resolves an effect target to whichever side of the current exchange is not the main entity. If
 * the attacker is the main entity, the victim is returned; otherwise the attacker is. When
 * AdvancedEffect currently holds an effect array, it also reads the shared static depth of
 * PetTrigger through getInitialDepth and writes that value plus one back with setTriggerDepth.
 * PetTrigger.trigger later reads that depth. The name passed to the TargetType constructor is
 * decoded once at class load.
 */
package net.jalrobex.pets.abilities.custom;

import java.util.Collections;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.commons.effects.mechanics.targets.TargetResults;
import net.jalrobex.pets.impl.commons.effects.mechanics.targets.TargetType;

public class PetOtherTarget extends TargetType {

    private static final String targetName = decodeString(42, toCharBuffer(""));

    public PetOtherTarget() {
        super(targetName);
    }

    @Override
    public TargetResults getTargets(String targetString, String arguments, ExecutionTask executionTask) {
        // getInitialDepth yields 39 when the shared depth is zero and 0 otherwise. The first
        // counted call after a reset therefore stores 40, and every later call stores 1.
        int depth = PetTrigger.getInitialDepth();
        // This is an identity comparison (==), not equals: the victim is chosen only when the
        // attacker and main references are the same object. The wrapped list holds exactly one
        // element and is fixed-size.
        TargetResults finalList = new TargetResults(
                Collections.singletonList(executionTask.getBuilder().getAttacker() == executionTask.getBuilder().getMain() ?
                        executionTask.getBuilder().getVictim() : executionTask.getBuilder().getAttacker()));

        // With a null effect array the depth is left untouched and only the target list is
        // returned.
        if(AdvancedEffect.getEffectArray() != null){
            // Increase by one
            depth+=1;
            PetTrigger.setTriggerDepth( depth);
        }
        return finalList;
    }

    // Decoder
    private static char[] toCharBuffer(String s) {
        final char[] ca = s.toCharArray();
        // Only arrays shorter than two chars have their first char XORed with 35.
        if (ca.length < 2) {
            ca[0] ^= 35;
        }
        return ca;
    }

    // Decoder
    private static String decodeString(final int n, final char[] array) {
        int n2 = array.length;
        char[] array2 = array;
        int n3 = n;
        int n4 = 0;
        while (true) {
            final int n5 = n2;
            final char[] array3 = array2;
            final int n6 = n3;
            n2 = n5;
            if (n5 <= n4) {
                break;
            }
            final char[] array4 = array2;
            final int n7 = n3;
            final int n8 = n4;
            final char c = array2[n4];
            int n9 = 0;
            // Uses the same period-seven key scheme as the other classes here, with its own
            // constants; for example, index 7 wraps to case 0 and uses 37.
            switch (n4 % 7) {
                case 0: {
                    n9 = 37;
                    break;
                }
                case 1: {
                    n9 = 77;
                    break;
                }
                case 2: {
                    n9 = 2;
                    break;
                }
                case 3: {
                    n9 = 91;
                    break;
                }
                case 4: {
                    n9 = 37;
                    break;
                }
                case 5: {
                    n9 = 29;
                    break;
                }
                default: {
                    n9 = 35;
                    break;
                }
            }
            // XORs each char in place with the seed 42 combined with the positional key.
            array4[n8] = (char)(c ^ (n7 ^ n9));
            ++n4;
        }
        return new String(array2).intern();
    }
}
