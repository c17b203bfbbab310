/*
 * Opens the pet menu when a player right-clicks their own pet. The click can come from the
 * plugin's custom-entity click event or from a vanilla interact on an entity tagged with the
 * custom-entity metadata key. Both paths meet in check, which reads the config flags, looks the
 * pet up by base UUID, confirms ownership, plays a configured sound and opens the menu. Config
 * keys and defaults come from a seven-string table built at class load.
 */
package net.jalrobex.pets.listeners.pets;

import java.util.UUID;

import net.jalrobex.pets.Core;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.customMobs.CustomEntityHandler;
import net.jalrobex.pets.impl.customMobs.entityInstance.CustomEntityInstance;
import net.jalrobex.pets.impl.customMobs.events.CustomEntityRightClickEvent;
import net.jalrobex.pets.impl.utils.InteractionType;
import net.jalrobex.pets.impl.utils.PlayASound;
import net.jalrobex.pets.objects.PlayerPet;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.inventory.EquipmentSlot;

public class RightClickPetListener implements Listener {

    private static final String[] configStrings;
    static {
        // The two blocks together are expected to yield seven chunks: more would overrun this
        // array, and fewer would leave null slots.
        String[] cStrings = new String[7];
        int pos = 0;
        // two packed blocks of length-prefixed chunks; the first is decoded with key 116, the second with 103
        String packed = "";
        int len = packed.length();
        // Each chunk is preceded by a length character. The first length is given here, and each
        // later one is read from the character just after the previous chunk.
        char chunkLength = '\u0013';
        int i = -1;
        int key = 116;
        boolean secondBlock = false;
        while(true) {
            // Trace with a first length of 19: i goes from -1 to 0, and chars [0,19) are read. i
            // becomes 19, and if 19 < len, charAt(19) gives the next length. The next pass then
            // starts reading at 20.
            i++;
            cStrings[pos++] = decodeString(key, toXorChars(packed.substring(i, i + chunkLength)));
            if((i += chunkLength) < len) {
                chunkLength = packed.charAt(i);
                continue;
            }
            // After the first block ends, the state is reset for the second block with key 103;
            // after the second block, the loop exits.
            if(secondBlock) break;
            secondBlock = true;
            packed = "";
            len = packed.length();
            chunkLength = '\u0013';
            i = -1;
            key = 103;
        }

        configStrings = cStrings;
    }

    @EventHandler
    public void onRightClick(CustomEntityRightClickEvent e) {
        CustomEntityInstance entity = e.getCustomEntity();
        if(entity == null) return;
        if(entity.getBaseUUID() == null) return;
        check(entity.getBaseUUID(), e.getPlayer());
    }

    @EventHandler
    public void onInteract(PlayerInteractAtEntityEvent e) {
        Entity rightClicked = e.getRightClicked();
        if(rightClicked == null) return;
        // The interact event fires once per hand, so only the main-hand call is handled.
        if(e.getHand() != EquipmentSlot.HAND) return;
        // Only entities tagged by CustomEntityHandler are treated as pets.
        if(!rightClicked.hasMetadata(CustomEntityHandler.getMetadataKey())) return;

        check(rightClicked.getUniqueId(), e.getPlayer());
        // While branch effects are set, the shared value in ForceRegionSpawn is replaced with the
        // third table string.
        if(AdvancedEffect.getBranchEffects() != null) {
            ForceRegionSpawn.setStoredValue(configStrings[2]);
        }
    }

    private void check(UUID entity, Player p) {
        // This config flag turns the whole feature off; it counts as true when absent.
        if(!Core.getInstance().getConfig().getBoolean(configStrings[6], true)) return;

        FileConfiguration config = Core.getInstance().getConfig();
        // Enum.valueOf throws when the configured name is missing or unknown. If the type's name
        // starts with the table prefix, a non-sneaking click is ignored.
        if(InteractionType.valueOf(config.getString(configStrings[0])).name().startsWith(configStrings[1]) && !p.isSneaking()) return;

        PlayerPet pet = Core.getPetsHandler().matchPetByBaseUUID(entity);
        if(pet == null) return;
        // Only the pet's owner may open its menu.
        if(!pet.getOwner().equals(p.getUniqueId())) return;

        // The sound name falls back in two steps: the first config key, then the second key, then
        // the literal default.
        PlayASound.playSound(Core.getInstance().getConfig().getString(configStrings[3], Core.getInstance().getConfig().getString(configStrings[4], configStrings[5])), p);
        Core.getPetMenu().open(p);
    }

    private static char[] toXorChars(String input) {
        char[] chars = input.toCharArray();
        if (chars.length < 2) chars[0] ^= 59;
        return chars;
    }

    /**
     * Each character is XORed with key ^ table[idx % 7], changing the array in place before
     * interning.
     */
    private static String decodeString(int key, char[] encrypted) {
        for (int idx = 0; idx < encrypted.length; idx++) {
            int keyByte = switch (idx % 7) {
                case 0 -> 50;
                case 1 -> 22;
                case 2 -> 17;
                case 3 -> 11;
                case 4 -> 28;
                case 5 -> 58;
                default -> 59;
            };
            encrypted[idx] ^= (key ^ keyByte);
        }
        return new String(encrypted).intern();
    }
}
