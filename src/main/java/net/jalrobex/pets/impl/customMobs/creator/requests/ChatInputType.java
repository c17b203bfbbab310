/*
 * Names the kinds of chat input the creator can ask a player for, with a static marker string kept
 * beside them.
 */
package net.jalrobex.pets.impl.customMobs.creator.requests;

public enum ChatInputType {
    EDIT_NAME,  EDIT_OFFSET, EDIT_ROTATION, EDIT_SKIN, MINI, VISIBLE, SEARCH_HEAD, SAVE_SKIN, EDIT_MOVE, CREATE_MOB, EDIT_ITEM, CREATE_PART, CLONE_PART, DELETE, CUSTOM_SKIN, EDIT_SETTING;

    private static String marker = "";

    public static String getMarker() { return marker; }
    public static void setMarker(String value) { marker = value; }
}
