/*
 * Fires the pet trigger for a player. trigger builds an execution with the player as both attacker
 * and main, feeds it a variable string made from the first label and the removal flag, marks
 * removal and runs it. Static state is shared with PetOtherTarget: the last constructed instance,
 * and a trigger depth that the static block sets to zero, that target resolution may raise, and
 * that trigger checks. The two labels are decoded at class load from one length-prefixed string,
 * and the constructor reads them.
 */
package net.jalrobex.pets.abilities.custom;

import net.jalrobex.pets.impl.commons.effects.actions.AdvancedTrigger;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;

import org.bukkit.entity.Player;

public class PetTrigger extends AdvancedTrigger {

    /**
     * Every constructor call overwrites this, so getInstance returns the most recently built
     * trigger, or null before any exists.
     */
    private static PetTrigger instance;
    /**
     * Zero after class load; PetOtherTarget.getTargets later sets it to 40 or 1.
     */
    private static int triggerDepth;

    private static final String[] labels;

    public PetTrigger(){
        // labels[1] is passed as the trigger's name; labels[0] is prefixed to the removal flag in
        // trigger.
        super( labels[1]);
        instance = this;
    }

    public void trigger(Player player, boolean removal) {
        // The depth is read before execution runs, so a depth set during this execution is checked
        // only on the next call.
        int depth = getTriggerDepth();
        // processVariables receives labels[0] concatenated with "true" or "false".
        executionBuilder().setAttacker(player).processVariables(PetTrigger.labels[0]+removal)
                .setRemoval(removal).setAttackerMain(true)
                .buildAndExecute();
        // Whenever an earlier call left a non-zero depth, AdvancedEffect's effect array is
        // replaced with a fresh two-slot array.
        if(depth != 0){
            AdvancedEffect.setEffectArray(new AdvancedEffect[2]);
        }
    }

    /**
     * Returns a PetTrigger instance
     * @return PetTrigger instance
     */
    public static PetTrigger getInstance(){
        return instance;
    }

    public static void setTriggerDepth(int depth){
        triggerDepth = depth;
    }

    public static int getTriggerDepth(){
        return triggerDepth;
    }

    /**
     * Returns 39 only while the depth is still zero; any other depth gives 0.
     */
    public static int getInitialDepth(){
        if(getTriggerDepth() == 0){
            return 39;
        }
        return 0;
    }

    // Decoder
    private static char[] toCharBuffer(String s) {
        final char[] ca = s.toCharArray();
        // Only arrays shorter than two chars have their first char XORed with 24.
        if (ca.length < 2) {
            ca[0] ^= 24;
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
            // The key is chosen by index % 7, with the default (24) covering positions 6, 13 and
            // so on.
            switch (n4 % 7) {
                case 0: {
                    n9 = 67;
                    break;
                }
                case 1: {
                    n9 = 50;
                    break;
                }
                case 2: {
                    n9 = 78;
                    break;
                }
                case 3: {
                    n9 = 61;
                    break;
                }
                case 4: {
                    n9 = 13;
                    break;
                }
                case 5: {
                    n9 = 43;
                    break;
                }
                default: {
                    n9 = 24;
                    break;
                }
            }
            // XORs each char in place with the seed 97 combined with the positional key.
            array4[n8] = (char)(c ^ (n7 ^ n9));
            ++n4;
        }
        return new String(array2).intern();
    }

    static {
        // Sized for two labels; the loop stores one decoded chunk per pass.
        String[] labels2 = new String[2];
        int len = 0;
        String s = "";
        int lengthOfString = s.length();
        // The first chunk is 16 chars long. Each later length is the char right after the previous
        // chunk: read at index 16, with the next chunk starting at 17.
        char n = '\u0010';
        int n2 = -1;
        // Resets the shared depth before any instance or target can read it.
        setTriggerDepth(0);
        while (true) {
            int start = ++n2;
            String partResult = decodeString(97, toCharBuffer(s.substring(start, start + n)));
            labels2[len++] = partResult;
            // n2 now points at the length char after the chunk, and the loop stops once that index
            // is past the end.
            if ((n2 += n) >= lengthOfString) {
                break;
            }
            n = s.charAt(n2);
        }
        labels = labels2;
    }

}
