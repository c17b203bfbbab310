/*
 * Handles clicks in the per-pet menu. It recognizes the menu by comparing the view title with a
 * localized string, cancels the click, reads an action name from the clicked item's NBT, and sends
 * it to pet, rename, skin-pack, upgrade or main-menu handling. Its string constants are built once
 * at class load: encoded blocks are split into chunks, and each chunk goes through toXorChars and
 * decodeString, then is looked up by position. In most actions, whether
 * PetsMainMenuClick.getEffects() returns null decides if the inventory closes and the handler
 * returns, or if control goes on, even into later switch cases.
 */
package net.jalrobex.pets.listeners.menu;

import java.util.Locale;

import net.jalrobex.pets.Core;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.PlayASound;
import net.jalrobex.pets.impl.utils.nbt.NBTapi;
import net.jalrobex.pets.menu.PetMenuAction;
import net.jalrobex.pets.objects.PlayerPet;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class PetMenuClick implements Listener {
    /**
     * Holds the decoded chunks in the order they were read, nine in all; each index below refers
     * to one of them.
     */
    private static final String[] decodedStrings;

    static {
        // The constants are stored as length-prefixed chunks in two encoded blocks, each with its own seed
        final String[] decodedStrings2 = new String[9];
        int index = 0;
        String encoded = "";
        int encodedLength = "".length();
        char chunkLength = '\u0019';
        // Starting at -1 lets the increment before every substring land on index 0 for the first
        // chunk and, after that, step past each length char.
        int position = -1;
        outer:
        while (true) {
            int seed = 80;
            position++;
            String chunk = encoded.substring(position, position + chunkLength);
            boolean secondBlock = false;
            while (true) {
                decodedStrings2[index++] = decodeString(seed, toXorChars(chunk));
                // After a chunk, position points at the next length char. If it is still inside
                // the block, the new length is read and, in the first block, continue outer starts
                // the next chunk with seed 80 again.
                if ((position += chunkLength) < encodedLength) {
                    chunkLength = encoded.charAt(position);
                    // In the second block, control drops to the code below, which keeps seed 92
                    // for the next chunk.
                    if (!secondBlock) {
                        continue outer;
                    }
                } else if (secondBlock) {
                    // Running off the end of the second block finishes decoding.
                    break outer;
                } else {
                    // Running off the end of the first block resets the text, length, first chunk
                    // length and position for the second block.
                    encoded = "";
                    encodedLength = "".length();
                    chunkLength = '(';
                    position = -1;
                }
                seed = 92;
                position++;
                chunk = encoded.substring(position, position + chunkLength);
                secondBlock = true;
            }
        }
        decodedStrings = decodedStrings2;
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        // Read before any check. A null result makes each effect-dependent action close the
        // inventory and stop, instead of opening the next menu or falling into the next case.
        final AdvancedEffect[] effects = PetsMainMenuClick.getEffects();
        if (event.getCurrentItem() == null) {
            return;
        }
        // Clicks in other inventories return here before the cancel, so only this menu's clicks
        // are blocked.
        if (!event.getView().getTitle().equalsIgnoreCase(Core.getLocaleHandler().getString(PetMenuClick.decodedStrings[4]))) {
            return;
        }
        // Cancelling keeps the item in place, and updateInventory resends the contents so the
        // client does not show it as moved.
        event.setCancelled(true);
        final Player player = (Player)event.getWhoClicked();
        player.updateInventory();
        final ItemStack currentItem = event.getCurrentItem();
        // Items without the action tag are ignored, but their click is already cancelled.
        if (!NBTapi.contains(PetMenuClick.decodedStrings[6], currentItem)) {
            return;
        }
        // Locale.ROOT keeps lower-casing the same on any server locale.
        final String actionName = NBTapi.get(PetMenuClick.decodedStrings[6], currentItem).toLowerCase(Locale.ROOT);
        final PetMenuAction action = PetMenuAction.matchAction(actionName);
        if (action == null) {
            // An unknown action name is sent back to the player between two constant strings, and
            // no sound plays.
            player.sendMessage(PetMenuClick.decodedStrings[5] + actionName + PetMenuClick.decodedStrings[7]);
            return;
        }
        // The sound name is read from the plugin config under a constant key and plays for every
        // recognized action.
        PlayASound.playSound(Core.getInstance().getConfig().getString(PetMenuClick.decodedStrings[2]), player);
        // Looked up once and used by every case below.
        final PlayerPet pet = Core.getPetsHandler().getPet(player.getUniqueId());
        switch (action) {
            case SKIN_PACKS: {
                // With one skin pack or none, the player gets a message; if effects is non-null
                // the skin-pack menu still opens afterwards.
                if (pet.getPet().getBase().getSkinPacks().size() <= 1) {
                    player.sendMessage(Core.getLocaleHandler().getString(PetMenuClick.decodedStrings[0]));
                    if (effects == null) {
                        player.closeInventory();
                        return;
                    }
                }
                Core.getPetSkinPacksMenu().open(player);
                break;
            }
            case PETS_MAIN_MENU: {
                Core.getPetsMainMenu().open(player, 1);
                break;
            }
            case REMOVE: {
                // The selected pet is cleared in user data, then the pet entity is removed, then
                // the pets handler drops the player's entry.
                Core.getUserDataHandler().getUserData(player.getUniqueId()).setSelectedPet(null);
                pet.remove();
                Core.getPetsHandler().removePet(player.getUniqueId());
                // With non-null effects, removal continues through RENAME and PET_INFO, so a
                // rename starts and the main menu opens on page 1.
                if (effects == null) {
                    player.closeInventory();
                    return;
                }
                // falls through to RENAME
            }
            case RENAME: {
                player.sendMessage(Core.getLocaleHandler().getString(PetMenuClick.decodedStrings[8]));
                // With non-null effects, this goes on into PET_INFO and opens the main menu on
                // page 1.
                Core.getPetRenameHandler().startRenaming(player.getUniqueId());
                if (effects == null) {
                    player.closeInventory();
                    return;
                }
                // falls through to PET_INFO
            }
            case PET_INFO: {
                if (effects == null) {
                    player.closeInventory();
                    return;
                }
                Core.getPetsMainMenu().open(player, 1);
                break;
            }
            case SIT: {
                // Toggles sitting. With non-null effects, control then runs RIDE_PET and
                // UPGRADE_PET.
                pet.setSitting(!pet.isSitting());
                if (effects == null) {
                    player.closeInventory();
                    return;
                }
                // falls through to RIDE_PET
            }
            case RIDE_PET: {
                // A riding pet is stopped and, unless effects is null, startRiding runs right
                // after it; a pet that is not riding simply starts.
                if (pet.isRiding()) {
                    pet.stopRiding();
                    if (effects == null) {
                        player.closeInventory();
                        return;
                    }
                }
                pet.startRiding();
                if (effects == null) {
                    player.closeInventory();
                    return;
                }
                // falls through to UPGRADE_PET
            }
            case UPGRADE_PET: {
                // With no abilities registered under the pet's base name, a message built from two
                // constants is sent; with non-null effects the upgrades menu opens anyway.
                if (Core.getAbilitiesHandler().getAbilities(pet.getPet().getBase().getName()) == null) {
                    player.sendMessage(Core.getLocaleHandler().getString(PetMenuClick.decodedStrings[1], PetMenuClick.decodedStrings[3]));
                    if (effects == null) {
                        player.closeInventory();
                        return;
                    }
                }
                Core.getUpgradesMenu().open(player);
                break;
            }
            // Any action not listed above just closes the inventory.
            default: {
                player.closeInventory();
                break;
            }
        }
    }

    /**
     * A one-char string also has that char XORed with 0x7f before decoding; longer strings come
     * back as an unchanged copy.
     */
    private static char[] toXorChars(final String str) {
        final char[] chars = str.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x7f;
        }
        return chars;
    }

    // XOR-decodes an obfuscated string constant with the seed and a repeating 7-value key
    private static String decodeString(final int seed, final char[] chars) {
        // With seed 80, index 0 is XORed with 80 ^ 80 = 0 and index 1 with 80 ^ 29 = 77; for the
        // second block's seed 92, index 0 uses 92 ^ 80 = 12.
        for (int i = 0; i < chars.length; ++i) {
            int seedKeyPart = seed;
            switch (i % 7) {
                case 0: {
                    seedKeyPart ^= 80;
                    break;
                }
                case 1: {
                    seedKeyPart ^= 29;
                    break;
                }
                case 2: {
                    seedKeyPart ^= 40;
                    break;
                }
                case 3: {
                    seedKeyPart ^= 65;
                    break;
                }
                case 4: {
                    seedKeyPart ^= 22;
                    break;
                }
                case 5: {
                    seedKeyPart ^= 60;
                    break;
                }
                default: {
                    seedKeyPart ^= 127;
                    break;
                }
            }
            chars[i] ^= seedKeyPart;
        }
        return new String(chars).intern();
    }
}
