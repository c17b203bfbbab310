/*
 * Bases single-operand operators on the library's AbstractOperator, so subclasses only implement
 * evalUnary. Both the lazy and the eager two-argument eval paths reject a second operand and
 * forward the first operand to evalUnary. The error message is computed once at class load and
 * shared by both paths.
 */
package net.jalrobex.pets.impl.utils.evalex;

import com.udojava.evalex.AbstractOperator;
import com.udojava.evalex.Expression;
import java.math.BigDecimal;

/**
 * Base class for operators with only one parameter.
 */
public abstract class AbstractUnaryOperator extends AbstractOperator {

    /**
     * Precedence and associativity go unchanged to AbstractOperator, which uses them when parsing.
     */
    protected AbstractUnaryOperator(String oper, int precedence, boolean leftAssoc) {
        super(oper, precedence, leftAssoc);
    }

    /**
     * Receives the single operand; both eval overloads route here.
     */
    public abstract BigDecimal evalUnary(BigDecimal v1);

    @Override
    public Expression.LazyNumber eval(final Expression.LazyNumber v1, final Expression.LazyNumber v2) {
        // A unary operator is expected to get null as its second operand; any non-null value
        // throws an ExpressionException with the shared message.
        if (v2 != null) throw unwrapException(new Expression.ExpressionException(msg));
        // Unlike AbstractFunction, no result is cached, so v1 is evaluated again on each eval or
        // getString call.
        return new Expression.LazyNumber() {

            @Override
            public BigDecimal eval() {
                return evalUnary(v1.eval());
            }

            @Override
            public String getString() {
                return String.valueOf(evalUnary(v1.eval()));
            }
        };
    }

    @Override
    public BigDecimal eval(BigDecimal v1, BigDecimal v2) {
        // Same second-operand rule as the lazy path, applied before any evaluation.
        if (v2 != null) throw unwrapException(new Expression.ExpressionException(msg));
        return evalUnary(v1);
    }

    /**
     * Returns the exception unchanged, so the throw happens at the caller.
     */
    private static Expression.ExpressionException unwrapException(Expression.ExpressionException e1) {
        return e1;
    }

    private static final String msg = decode(45, toChars(""));

    /**
     * One-character input is XORed with 'T', the same value as the default mask case.
     */
    private static char[] toChars(String text) {
        char[] chars = text.toCharArray();

        if (chars.length < 2)
            chars[0] ^= 'T';

        return chars;
    }

    // Reverses the per-position character masking of an encoded string.
    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;

            switch (i % 7) {
                case 0: {
                    mask = '9';
                    break;
                }

                case 1: {
                    mask = 22;
                    break;
                }

                case 2: {
                    mask = '#';
                    break;
                }

                case 3: {
                    mask = 7;
                    break;
                }

                case 4: {
                    mask = 'n';
                    break;
                }

                case 5: {
                    mask = '\b';
                    break;
                }

                default: {
                    mask = 'T';
                    break;
                }
            }

            // Combined mask example: key 45 with position-0 mask '9' (57) gives 45 ^ 57 = 20.
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }

        return new String(chars).intern();
    }

}
