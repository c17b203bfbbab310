/*
 * Editor modes, each with the settings it supports. The five head, hand and leg modes offer
 * ROTATION and ITEM, and BODY offers only ITEM.
 */
package net.jalrobex.pets.impl.customMobs.creator.states;

public enum EditType {
    SKIN,
    ARMOR,
    LOCATION,
    HEAD(EditSettingType.ROTATION, EditSettingType.ITEM),
    BODY(EditSettingType.ITEM),
    LEFT_HAND(EditSettingType.ROTATION, EditSettingType.ITEM),
    RIGHT_HAND(EditSettingType.ROTATION, EditSettingType.ITEM),
    LEFT_LEG(EditSettingType.ROTATION, EditSettingType.ITEM),
    RIGHT_LEG(EditSettingType.ROTATION, EditSettingType.ITEM),
    IDLE,
    ;

    private EditSettingType[] settings;
    /**
     * Constants declared without arguments get an empty array, never null.
     */
    EditType(EditSettingType... settings) {
        this.settings = settings;
    }

    public EditSettingType[] getSettings() {
        return settings;
    }
}
