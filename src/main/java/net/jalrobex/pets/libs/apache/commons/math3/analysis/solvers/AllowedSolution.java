/*
 * Lists the sides on which a solver's accepted root may lie.
 */
package net.jalrobex.pets.libs.apache.commons.math3.analysis.solvers;

public enum AllowedSolution {
    ANY_SIDE,
    LEFT_SIDE,
    RIGHT_SIDE,
    BELOW_SIDE,
    ABOVE_SIDE;
}
