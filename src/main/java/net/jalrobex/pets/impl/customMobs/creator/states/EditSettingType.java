/*
 * Lists the settings an editable part can offer: its item or its rotation.
 */
package net.jalrobex.pets.impl.customMobs.creator.states;

public enum EditSettingType {
    ITEM,
    ROTATION,
    ;
}
