/*
 * Lists the equipment slots that PartType maps each mob part to.
 */
package net.jalrobex.pets.impl.customMobs.entityBuilders.subclass;

public enum PartArmorType {
    HELMET,
    CHESTPLATE,
    LEGGINGS,
    BOOTS,
    HAND,
    OFFHAND,
    HEAD
}
