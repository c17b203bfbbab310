package net.jalrobex.pets.impl.utils.evalex;

import java.math.BigDecimal;

/**
 * Implementation for an operator.
 *
 */
public interface Operator extends LazyOperator {

    BigDecimal eval(BigDecimal v1, BigDecimal v2);
}
