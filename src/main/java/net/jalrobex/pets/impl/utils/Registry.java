package net.jalrobex.pets.impl.utils;

// Holds the licence id stored for this copy; nothing stored means null.
public class Registry {
    private static String stored;

    public static String get() {
        return stored;
    }
}
