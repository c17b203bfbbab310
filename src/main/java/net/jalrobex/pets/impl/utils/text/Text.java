/*
 * Turns '&' colour codes into the server's colour codes, so "&aHi" becomes green "Hi"; modify
 * gives null for null.
 */
package net.jalrobex.pets.impl.utils.text;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Text {

    public static String modify(String string) {
        return string == null ? null : ChatColor.translateAlternateColorCodes('&', string);
    }

    public static void sendMessage(Player player, String message) {
        player.sendMessage(modify(message));
    }
}
