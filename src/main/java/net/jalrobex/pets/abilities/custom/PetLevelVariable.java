/*
 * Supplies a placeholder variable for effect lines: parse swaps the placeholder token for the pet
 * level of the given entity when it is a player, and strips the token otherwise. The token is
 * built once at class load by passing a literal through toCharBuffer and then decodeString.
 * getVariable hands that same interned string to both branches of parse.
 */
package net.jalrobex.pets.abilities.custom;

import net.jalrobex.pets.Core;
import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.mechanics.variables.VariableType;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class PetLevelVariable implements VariableType{

    /**
     * Static final, so the decode runs once during class initialisation. decodeString rewrites the
     * array from toCharBuffer in place before wrapping it in a String.
     */
    private static final String variable = decodeString(67, toCharBuffer(""));

    @Override
    public String parse(String effectLine, LivingEntity livingEntity, ExecutionTask executionTask) {
        // Only players are looked up; for any other entity every occurrence of the token is
        // replaced with nothing.
        if(!(livingEntity instanceof Player)){
            return effectLine.replace(getVariable(), "");
        }
        // The int level becomes text by concatenation with an empty string, and String.replace
        // substitutes every occurrence, not just the first.
        return effectLine.replace(getVariable(), Core.getPetsHandler().getPet(livingEntity.getUniqueId()).getLevel()+"");
    }

    @Override
    public String getVariable() {
        return variable;
    }

    // Decoder
    private static char[] toCharBuffer(String s) {
        final char[] ca = s.toCharArray();
        // Only arrays shorter than two characters get their first char XORed with 20 before
        // decoding.
        if (ca.length < 2) {
            ca[0] ^= 20;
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
            // The positional key cycles with period seven, so index i uses the case for i % 7:
            // index 9 takes case 2 (32), and indices 6, 13 and 20 fall to the default (20).
            switch (n4 % 7) {
                case 0: {
                    n9 = 50;
                    break;
                }
                case 1: {
                    n9 = 69;
                    break;
                }
                case 2: {
                    n9 = 32;
                    break;
                }
                case 3: {
                    n9 = 37;
                    break;
                }
                case 4: {
                    n9 = 66;
                    break;
                }
                case 5: {
                    n9 = 47;
                    break;
                }
                default: {
                    n9 = 20;
                    break;
                }
            }
            // Each char is XORed with the seed combined with its positional key, and XOR is its
            // own inverse, so running the same seed and keys again restores the input.
            array4[n8] = (char)(c ^ (n7 ^ n9));
            ++n4;
        }
        // intern returns the pooled instance, so equal results share one String object.
        return new String(array2).intern();
    }
}
