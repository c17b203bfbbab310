package net.jalrobex.pets.impl.utils.evalex;

import com.udojava.evalex.LazyFunction;
import java.math.BigDecimal;
import java.util.List;

public interface Function extends LazyFunction {
    /**
     * Implementation for the function.
     *
     * @param parameters Input parameters for the function.
     * @return The function result.
     */
    BigDecimal eval(List<BigDecimal> parameters);
}
