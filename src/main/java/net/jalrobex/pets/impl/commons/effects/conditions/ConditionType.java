/*
 * Lists the outcomes a condition can give. One marker string is shared by all values; it is null
 * until setMarker is called.
 */
package net.jalrobex.pets.impl.commons.effects.conditions;

public enum ConditionType {
    STOP,
    FORCE,
    CONTINUE,
    ALLOW,
    REMOVE,
    ADD,
    NONE;

    private static String marker;

    public static String getMarker() {
        return marker;
    }

    public static void setMarker(String marker) {
        ConditionType.marker = marker;
    }
}
