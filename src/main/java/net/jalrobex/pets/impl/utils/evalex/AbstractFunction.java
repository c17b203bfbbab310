/*
 * Adapts eager functions, which take a list of already computed BigDecimal values, to the
 * library's lazy function interface. lazyEval wraps the lazy arguments in a LazyNumber that
 * evaluates them only when eval or getString is first called and keeps the resulting list. The
 * subclass's eval(List) then receives that list on every call.
 */
package net.jalrobex.pets.impl.utils.evalex;

import com.udojava.evalex.Expression;
import com.udojava.evalex.LazyFunction;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractFunction extends AbstractLazyFunction implements Function {

    protected AbstractFunction(String name, int numParams) {
        super(name, numParams);
    }

    protected AbstractFunction(String name, int numParams, boolean booleanFunction) {
        super(name, numParams, booleanFunction);
    }

    @Override
    public Expression.LazyNumber lazyEval(List<Expression.LazyNumber> lazyParams) {
        // Nothing is evaluated here; argument work is deferred until the returned number is asked
        // for its value or string.
        return new Expression.LazyNumber() {

            private List<BigDecimal> params;

            @Override
            public BigDecimal eval() {
                // The parameter list is built once per returned number, but the function body
                // itself runs again on each eval or getString call.
                return AbstractFunction.this.eval(getParams());
            }

            @Override
            public String getString() {
                return String.valueOf(AbstractFunction.this.eval(getParams()));
            }

            // The first call fills and stores the list in argument order; later calls return the
            // same stored list without evaluating the lazy arguments again.
            private List<BigDecimal> getParams() {
                int flag = AbstractLazyFunction.flowFlag();
                if (params == null) {
                    params = new ArrayList<BigDecimal>();
                    for (Expression.LazyNumber p : lazyParams) {
                        if (flag == 0) return params;
                        params.add(p.eval());
                    }
                }
                return params;
            }
        };
    }

    private static int[] state;

    public static void setState(int[] state) {
        AbstractFunction.state = state;
    }

    public static int[] getState() {
        return state;
    }

    static {
        if (getState() == null) setState(new int[2]);
    }

}
