/*
 * Stops entities that carry one metadata tag from acquiring targets. The key is built at class
 * load using the same XOR scheme with this class's own table.
 */
package net.jalrobex.pets.listeners.pets;

import org.bukkit.entity.Monster;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityTargetEvent;

public class PetTargetChangeListener implements Listener {

    private static final String targetMetadataKey = decodeString(106, toXorChars(""));

    @EventHandler
    public void onChange(EntityTargetEvent e) {
        if (e.getEntity().hasMetadata(targetMetadataKey)) {
            // The event target is cleared and the event cancelled; for monsters, the stored target
            // is also cleared, so a target that was already chosen is dropped.
            e.setTarget(null);
            e.setCancelled(true);
            if(e.getEntity() instanceof Monster) {
                ((Monster)e.getEntity()).setTarget(null);
            }
        }
    }

    private static char[] toXorChars(String input) {
        // Only a one-character input has its first character flipped; longer input is returned as
        // it is.
        char[] chars = input.toCharArray();
        if (chars.length < 2) chars[0] ^= 113;
        return chars;
    }

    /**
     * Each character is XORed with key ^ table[idx % 7], changing the array in place; the result
     * is interned.
     */
    private static String decodeString(int key, char[] encrypted) {
        for (int idx = 0; idx < encrypted.length; idx++) {
            int keyByte = switch (idx % 7) {
                case 0 -> 68;
                case 1 -> 22;
                case 2 -> 58;
                case 3 -> 79;
                case 4 -> 85;
                case 5 -> 28;
                default -> 113;
            };
            encrypted[idx] ^= (key ^ keyByte);
        }
        return new String(encrypted).intern();
    }
}
