/*
 * Turns & colour codes into chat colour codes, the same as ASManager.color.
 */
package net.jalrobex.pets.impl.utils;

import org.bukkit.ChatColor;

public class ColorUtils {

    public static String format(String string) {
        return ChatColor.translateAlternateColorCodes('&', string);
    }
}
