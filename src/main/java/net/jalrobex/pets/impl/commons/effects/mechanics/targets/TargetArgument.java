/*
 * Argument keys a target may take. TargetType.classifyTarget upper-cases each key and keeps only
 * those matching one of these names.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.targets;

public enum TargetArgument {
    RADIUS,
    LIMIT,
    TARGET,
    DISTANCE,
    X,
    Y,
    Z
}
