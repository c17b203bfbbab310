/*
 * On join, loads the player's user data and returns if no pet is selected. Otherwise it schedules
 * the selected pet to spawn 20 ticks later, unless a config boolean turns this off. It can also
 * store a new int array in PlayerLeaveListener's static field when AdvancedEffect has shared
 * effects. The config key is decoded once at class load.
 */
package net.jalrobex.pets.listeners.player;

import net.jalrobex.pets.Core;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.users.PetUserData;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {
    /**
     * Decoded once at class load, with key 97.
     */
    private static final String spawnOnJoinKey = decode(97, toChars(""));

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // The handler must return data for every joining player, because the result is used here
        // without a null check.
        PetUserData userData = Core.getUserDataHandler().getUserData(event.getPlayer().getUniqueId());
        int[] sharedIds = PlayerLeaveListener.getSharedIds();
        String selectedPet = userData.getSelectedPet();
        // With no selected pet the method ends here, so neither the spawn nor the shared-array
        // step runs.
        if (selectedPet == null)
            return;
        // The default of true means the pet spawns when the key is absent from the config.
        if (Core.getInstance().getConfig().getBoolean(spawnOnJoinKey, true)) {
            // The task runs about one second later and uses the pet name read at join time, so a
            // change made in between is not seen.
            Bukkit.getScheduler().runTaskLater(Core.getInstance(), () -> {
                Core.getPetsHandler().spawnPet(event.getPlayer(), selectedPet);
            }, 20L);
        }
        if (AdvancedEffect.getSharedEffects() != null) {
            PlayerLeaveListener.setSharedIds(new int[1]);
        }
    }

    /**
     * Same conversion as in the other listeners, but a one-char array has its char XORed with
     * 0x50.
     */
    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x50;
        }
        return chars;
    }

    // Reverses the per-character XOR applied to the stored strings
    private static String decode(int key, char[] chars) {
        // Mask per index mod 7, XORed with the key: for key 97, index 0 gives 97 ^ 6 = 103 and
        // index 1 gives 97 ^ 44 = 77.
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 6;
                    break;
                case 1:
                    mask = 44;
                    break;
                case 2:
                    mask = 65;
                    break;
                case 3:
                    mask = 23;
                    break;
                case 4:
                    mask = 60;
                    break;
                case 5:
                    mask = 94;
                    break;
                default:
                    mask = 80;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
