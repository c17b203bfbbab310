/*
 * Extends the library's lazy operator with an eager eval that takes two already computed
 * BigDecimal operands.
 */
package net.jalrobex.pets.impl.utils.evalex;

import com.udojava.evalex.LazyOperator;
import java.math.BigDecimal;

/**
 * Implementation for an operator.
 *
 */
public interface Operator extends LazyOperator {

    BigDecimal eval(BigDecimal v1, BigDecimal v2);
}
