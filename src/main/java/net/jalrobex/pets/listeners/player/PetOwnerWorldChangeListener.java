/*
 * Reacts to a player changing worlds: if the pets handler holds a pet for that player, it logs a
 * debug message and schedules a task on the Bukkit scheduler. Ten ticks later that task fires the
 * pet trigger for the player twice, first with true and then with false. The debug text is built
 * once at class load by the class's own XOR routine.
 */
package net.jalrobex.pets.listeners.player;

import net.jalrobex.pets.Core;
import net.jalrobex.pets.abilities.custom.PetTrigger;
import net.jalrobex.pets.impl.utils.ASManager;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;

public class PetOwnerWorldChangeListener implements Listener {
    /**
     * Computed once when the class loads, by running decode with key 7 over the result of toChars.
     */
    private static final String debugMessage = decode(7, toChars(""));

    @EventHandler
    public void onChange(PlayerChangedWorldEvent event) {
        // Players without a pet return here, so no debug line is written and no task is scheduled.
        if (Core.getPetsHandler().getPet(event.getPlayer().getUniqueId()) == null)
            return;

        ASManager.debug(debugMessage);
        // The delay is 10 server ticks, half a second at the standard 20 ticks per second; the
        // lambda keeps the event and reads its player when it runs.
        Bukkit.getScheduler().runTaskLater(Core.getInstance(), () -> {
            PetTrigger.getInstance().trigger(event.getPlayer(), true);
            PetTrigger.getInstance().trigger(event.getPlayer(), false);
        }, 10);
    }

    /**
     * Copies the string into a char array; when the array is shorter than two, its first char is
     * XORed with 0x61.
     */
    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x61;
        }
        return chars;
    }

    // Reverses the per-character XOR applied to the stored strings
    private static String decode(int key, char[] chars) {
        // Each char is XORed with key ^ mask, where the mask cycles through seven values by index
        // mod 7; with key 7, index 0 uses 7 ^ 31 = 24, and index 7 repeats that value. The array
        // passed in is changed in place.
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 31;
                    break;
                case 1:
                    mask = 27;
                    break;
                case 2:
                    mask = 68;
                    break;
                case 3:
                    mask = 84;
                    break;
                case 4:
                    mask = 115;
                    break;
                case 5:
                    mask = 18;
                    break;
                default:
                    mask = 97;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
