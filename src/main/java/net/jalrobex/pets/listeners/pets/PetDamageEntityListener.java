/*
 * Cancels damage dealt by or dealt to entities that carry one metadata tag. The tag's key is built
 * once, when the class loads, by a position-dependent XOR over a seven-entry table.
 */
package net.jalrobex.pets.listeners.pets;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class PetDamageEntityListener implements Listener {

    /**
     * Built once in static initialization; both handlers compare against this same interned key.
     */
    private static final String protectedMetadataKey = decodeString(27, toXorChars(""));

    @EventHandler
    public void onDamage(EntityDamageByEntityEvent e) {
        // Blocks the hit when the tagged entity is the attacker.
        if (e.getDamager().hasMetadata(protectedMetadataKey)) e.setCancelled(true);
    }

    @EventHandler
    public void onDamage(EntityDamageEvent e) {
        // Blocks every damage cause, not only entity hits, when the tagged entity is the victim.
        if (e.getEntity().hasMetadata(protectedMetadataKey)) e.setCancelled(true);
    }

    private static char[] toXorChars(String input) {
        // Only a one-character input has its first character flipped; longer input passes through
        // unchanged.
        char[] chars = input.toCharArray();
        if (chars.length < 2) chars[0] ^= 76;
        return chars;
    }

    /**
     * Each character is XORed with key ^ table[idx % 7], so the table repeats every seven
     * positions; index 8, for example, uses the second entry. The array is changed in place, and
     * the result is interned.
     */
    private static String decodeString(int key, char[] encrypted) {
        for (int idx = 0; idx < encrypted.length; idx++) {
            int keyByte = switch (idx % 7) {
                case 0 -> 63;
                case 1 -> 116;
                case 2 -> 117;
                case 3 -> 93;
                case 4 -> 35;
                case 5 -> 88;
                default -> 76;
            };
            encrypted[idx] ^= (key ^ keyByte);
        }
        return new String(encrypted).intern();
    }

}
