/*
 * Lets a player into the mob creator only when the first inventory slot is empty. On failure,
 * parseCommand sends a colour-translated message held in a static constant and returns false.
 * Otherwise it hands the player to the MobCreatorHandler instance's openEditor, which needs that
 * handler to have been constructed already.
 */
package net.jalrobex.pets.impl.customMobs.creator;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class CreatorCommandHandler {

    /**
     * Built once at class load with key 23; decode rewrites the passed array in place and keeps
     * the interned result.
     */
    private static final String inventoryFullMessage = decode(23, toObfuscatedChars(""));

    public static boolean parseCommand(Player p) {
        // firstEmpty gives the lowest empty slot index, or -1 when none is empty. So only an empty
        // slot 0 passes; a full inventory (-1) or an occupied slot 0 (result 3, say) is rejected.
        if (p.getInventory().firstEmpty() != 0) {
            p.sendMessage(color(inventoryFullMessage));
            return false;
        }
        // getHandler returns null until a MobCreatorHandler has been constructed.
        MobCreatorHandler.getHandler().openEditor(p);
        return true;
    }


    private static String color(String s) {
        // '&' followed by a code character becomes a Bukkit colour code.
        return ChatColor.translateAlternateColorCodes('&', s);
    }


    // XOR-decodes an embedded string with the given key and a position-dependent mask
    private static String decode(final int key, final char[] charArray) {
        // The mask repeats every seven positions: index 9 takes the 9 % 7 = 2 branch. Each char is
        // XORed with key ^ mask.
        for (int i2 = 0; i2 < charArray.length; i2++) {
            int mask;
            switch (i2 % 7) {
                case 0:
                    mask = 13;
                    break;
                case 1:
                    mask = 106;
                    break;
                case 2:
                    mask = 26;
                    break;
                case 3:
                    mask = 62;
                    break;
                case 4:
                    mask = 45;
                    break;
                case 5:
                    mask = 96;
                    break;
                default:
                    mask = 96;
                    break;
            }
            charArray[i2] = (char) (charArray[i2] ^ (key ^ mask));
        }
        return (new String(charArray)).intern();
    }

    private static char[] toObfuscatedChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2)
            chars[0] ^= 96;
        return chars;
    }
}
