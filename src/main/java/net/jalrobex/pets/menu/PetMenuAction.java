/*
 * Names the actions a pet menu can trigger, and matchAction parses them from text. The enum also
 * keeps two static int arrays.
 */
package net.jalrobex.pets.menu;

import java.util.Locale;

public enum PetMenuAction {
    RENAME,
    REMOVE,
    RIDE_PET,
    CLOSE,
    PET_SHOP,
    PREVIOUS_PAGE,
    NEXT_PAGE,
    BUY,
    SKIN_PACKS,
    PET_MENU,
    PETS_MAIN_MENU,
    SELECT_SKIN_PACK,
    UPGRADE_PET,
    PET_INFO,
    SIT
    ;

    private static int[] flowGuard;
    private static int[] sharedIds;

    public static int[] getFlowGuard() {
        return flowGuard;
    }

    public static void setFlowGuard(int[] flowGuard) {
        PetMenuAction.flowGuard = flowGuard;
    }

    public static int[] getSharedIds() {
        return sharedIds;
    }

    public static PetMenuAction matchAction(String action) {
        try
        {
            // Locale.ROOT keeps uppercasing independent of the server locale, so "ride_pet" yields
            // RIDE_PET. An unknown or null name prints a stack trace and returns null.
            return valueOf(action.toUpperCase(Locale.ROOT));
        } catch(Exception ev){
            ev.printStackTrace();
            return null;
        }
    }
}
