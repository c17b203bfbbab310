/*
 * Body parts of a custom mob, each tied to the PartArmorType slot it uses, with a static guard
 * string kept beside them.
 */
package net.jalrobex.pets.impl.customMobs.entityBuilders.subclass;

public enum PartType {
    HEAD(PartArmorType.HEAD),
    BODY(PartArmorType.CHESTPLATE),
    LEFT_HAND(PartArmorType.OFFHAND),
    RIGHT_HAND(PartArmorType.HAND),
    LEFT_LEG(PartArmorType.LEGGINGS),
    /**
     * Both legs share LEGGINGS, so the mapping is not one-to-one.
     */
    RIGHT_LEG(PartArmorType.LEGGINGS),
    ;

    private static String guard = "";

    private PartArmorType type;
    PartType(PartArmorType type) {
        this.type = type;
    }

    public PartArmorType getArmorType() {
        return type;
    }

    public static String getGuard() { return guard; }
    public static void setGuard(String value) { guard = value; }
}
