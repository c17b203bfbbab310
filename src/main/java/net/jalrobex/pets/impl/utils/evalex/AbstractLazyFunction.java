/*
 * Holds the metadata that the expression library asks every lazy function for: name, parameter
 * count and whether the result is boolean.
 */
package net.jalrobex.pets.impl.utils.evalex;

import com.udojava.evalex.LazyFunction;
import java.util.Locale;

/**
 * Default implementation of a lazy function.
 *
 */
public abstract class AbstractLazyFunction implements LazyFunction {
    protected String name;
    protected int numParams;
    protected boolean booleanFunction;

    protected AbstractLazyFunction(String name, int numParams, boolean booleanFunction) {
        // Upper-casing with Locale.ROOT makes the stored name independent of the default locale,
        // so names containing 'i' are not changed by locale-specific case rules.
        this.name = name.toUpperCase(Locale.ROOT);
        this.numParams = numParams;
        this.booleanFunction = booleanFunction;
    }

    protected AbstractLazyFunction(String name, int numParams) {
        this(name, numParams, false);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getNumParams() {
        return numParams;
    }

    @Override
    public boolean numParamsVaries() {
        // A negative count, such as -1, marks a function that accepts a varying number of
        // parameters.
        return numParams < 0;
    }

    @Override
    public boolean isBooleanFunction() {
        return booleanFunction;
    }

    private static int marker;

    public static void setMarker(int marker) {
        AbstractLazyFunction.marker = marker;
    }

    public static int getMarker() {
        return marker;
    }

    /**
     * Returns 45 while marker is 0 and 0 otherwise; AbstractFunction reads it while collecting
     * parameters.
     */
    public static int flowFlag() {
        return getMarker() == 0 ? 45 : 0;
    }

    static {
        // Marker starts at 0, so flowFlag() is 45 at class load and this setMarker call does not
        // run.
        if (flowFlag() == 0) setMarker(118);
    }

}
