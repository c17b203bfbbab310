/*
 * Base for EvalEx lazy operators that stores an operator's symbol, precedence, associativity and
 * boolean flag, and returns them unchanged through the LazyOperator getters, leaving the
 * evaluation method to subclasses.
 */
package net.jalrobex.pets.impl.utils.evalex;

import com.udojava.evalex.LazyOperator;

public abstract class AbstractLazyOperator implements LazyOperator {

    protected String oper;

    protected int precedence;

    protected boolean leftAssoc;

    protected boolean booleanOperator = false;

    protected AbstractLazyOperator(String oper, int precedence, boolean leftAssoc, boolean booleanOperator) {
        this.oper = oper;
        this.precedence = precedence;
        this.leftAssoc = leftAssoc;
        this.booleanOperator = booleanOperator;
    }

    /**
     * Leaves booleanOperator at its field default of false, so operators built with this
     * constructor report as non-boolean.
     */
    protected AbstractLazyOperator(String oper, int precedence, boolean leftAssoc) {
        this.oper = oper;
        this.precedence = precedence;
        this.leftAssoc = leftAssoc;
    }

    @Override
    public String getOper() {
        return oper;
    }

    @Override
    public int getPrecedence() {
        return precedence;
    }

    @Override
    public boolean isLeftAssoc() {
        return leftAssoc;
    }

    @Override
    public boolean isBooleanOperator() {
        return booleanOperator;
    }
}
