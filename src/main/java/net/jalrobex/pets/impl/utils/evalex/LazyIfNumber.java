/*
 * Carries the lazy arguments of an IF expression and decides only at evaluation time which branch
 * to compute. eval evaluates the condition first, rejects a null result, and then evaluates
 * exactly one of the two branches.
 */
package net.jalrobex.pets.impl.utils.evalex;

import com.udojava.evalex.Expression;
import java.math.BigDecimal;
import java.util.List;

/**
 * Lazy number implementation for IF function
 *
 */
public class LazyIfNumber implements Expression.LazyNumber {
    /**
     * Index 0 is the condition, index 1 the branch used when it is non-zero and index 2 the other
     * branch; fewer than three entries make eval fail on get.
     */
    private final List<Expression.LazyNumber> lazyParams;

    public LazyIfNumber(List<Expression.LazyNumber> lazyParams) {
        this.lazyParams = lazyParams;
    }

    @Override
    public BigDecimal eval() {
        // Only the chosen branch is evaluated, so the other branch's side effects and errors never
        // happen.
        BigDecimal value = lazyParams.get(0).eval();
        assertNotNull(value);
        // compareTo ignores scale, so 0.00 counts as false and 0.5 as true.
        boolean condition = value.compareTo(BigDecimal.ZERO) != 0;
        Expression.LazyNumber expression = condition ? lazyParams.get(1) : lazyParams.get(2);
        return expression.eval();
    }

    @Override
    public String getString() {
        // Returns the condition's string, not the string of a branch.
        return lazyParams.get(0).getString();
    }

    private void assertNotNull(BigDecimal value) {
        // A null condition value throws an ArithmeticException with the message computed at class
        // load.
        if (value == null) throw unwrapException(new ArithmeticException(msg));
    }

    private static ArithmeticException unwrapException(ArithmeticException e1) {
        return e1;
    }

    private static final String msg = decode(69, toChars(""));

    private static char[] toChars(String text) {
        char[] chars = text.toCharArray();

        if (chars.length < 2)
            chars[0] ^= 'S';

        return chars;
    }

    // Reverses the per-position character masking of an encoded string.
    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;

            switch (i % 7) {
                case 0: {
                    mask = ')';
                    break;
                }

                case 1: {
                    mask = '~';
                    break;
                }

                case 2: {
                    mask = 24;
                    break;
                }

                case 3: {
                    mask = 'p';
                    break;
                }

                case 4: {
                    mask = '0';
                    break;
                }

                case 5: {
                    mask = '&';
                    break;
                }

                default: {
                    mask = 'S';
                    break;
                }
            }

            // Combined mask example: key 69 with position-0 mask ')' (41) gives 69 ^ 41 = 108.
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }

        return new String(chars).intern();
    }

}
