/*
 * Declares a single action taking no arguments and returning nothing.
 */
package net.jalrobex.pets.impl.customMobs.utils;

interface Callback {
    void call();
}
