/*
 * Handles clicks in the pet shop menu. It runs the same title check, cancel, NBT action lookup and
 * config sound as the per-pet menu, then turns pages, buys or closes. Buying reads the pet name
 * from the item and its price from the shop's price map. It then checks ownership, the economy and
 * the permission, and fires a PetPurchaseEvent that listeners may cancel before the charge and the
 * grant. Constants come from two encoded blocks, decoded at class load with seeds 22 and 5.
 */
package net.jalrobex.pets.listeners.menu;

import java.text.NumberFormat;
import java.util.Locale;

import net.jalrobex.pets.Core;
import net.jalrobex.pets.api.econ.PetEconomy;
import net.jalrobex.pets.api.econ.PetPurchaseEvent;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.PlayASound;
import net.jalrobex.pets.impl.utils.nbt.NBTapi;
import net.jalrobex.pets.menu.PetMenuAction;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class PetShopMenuClick implements Listener {
    /**
     * Fifteen decoded chunks in read order, used by index in onClick.
     */
    private static final String[] decodedStrings;

    static {
        // The constants are stored as length-prefixed chunks in two encoded blocks, each with its own seed
        final String[] decodedStrings2 = new String[15];
        int index = 0;
        String encoded = "";
        int encodedLength = "".length();
        char chunkLength = '&';
        int position = -1;
        outer:
        while (true) {
            int seed = 22;
            position++;
            String chunk = encoded.substring(position, position + chunkLength);
            boolean secondBlock = false;
            while (true) {
                decodedStrings2[index++] = decodeString(seed, toXorChars(chunk));
                // Same stepping as the per-pet menu: in-block lengths continue with seed 22 in the
                // first block and seed 5 in the second.
                if ((position += chunkLength) < encodedLength) {
                    chunkLength = encoded.charAt(position);
                    if (!secondBlock) {
                        continue outer;
                    }
                } else if (secondBlock) {
                    break outer;
                } else {
                    encoded = "";
                    encodedLength = "".length();
                    chunkLength = '\u001e';
                    position = -1;
                }
                seed = 5;
                position++;
                chunk = encoded.substring(position, position + chunkLength);
                secondBlock = true;
            }
        }
        decodedStrings = decodedStrings2;
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        // Here only CLOSE depends on whether this is null.
        final AdvancedEffect[] effects = PetsMainMenuClick.getEffects();
        if (event.getCurrentItem() == null) {
            return;
        }
        if (!event.getView().getTitle().equalsIgnoreCase(Core.getLocaleHandler().getString(PetShopMenuClick.decodedStrings[5]))) {
            return;
        }
        // Cancelled only once the title matches, so the shop's items cannot be taken.
        event.setCancelled(true);
        final Player player = (Player)event.getWhoClicked();
        player.updateInventory();
        final ItemStack currentItem = event.getCurrentItem();
        if (!NBTapi.contains(PetShopMenuClick.decodedStrings[12], currentItem)) {
            return;
        }
        final String actionName = NBTapi.get(PetShopMenuClick.decodedStrings[12], currentItem).toLowerCase(Locale.ROOT);
        final PetMenuAction action = PetMenuAction.matchAction(actionName);
        // Unknown action names are reported with the raw name, and no sound plays.
        if (action == null) {
            player.sendMessage(PetShopMenuClick.decodedStrings[13] + actionName + PetShopMenuClick.decodedStrings[6]);
            return;
        }
        PlayASound.playSound(Core.getInstance().getConfig().getString(PetShopMenuClick.decodedStrings[10]), player);
        switch (action) {
            case NEXT_PAGE: {
                // The current page is stored on the item as decimal text, and parseInt reads it;
                // from page 2 this opens page 3.
                final int page = Integer.parseInt(NBTapi.get(PetShopMenuClick.decodedStrings[8], currentItem));
                Core.getPetShopMenu().open(player, Math.max(0, page + 1));
                return;
            }
            case PREVIOUS_PAGE: {
                final int page = Integer.parseInt(NBTapi.get(PetShopMenuClick.decodedStrings[8], currentItem));
                // Math.max stops the page at 0, so Previous on page 0 opens page 0 again.
                Core.getPetShopMenu().open(player, Math.max(0, page - 1));
                return;
            }
            case BUY: {
                final String petName = NBTapi.get(PetShopMenuClick.decodedStrings[9], currentItem);
                final long price = Core.getPetShopMenu().getPetPrices().get(petName);
                // Pets the player already owns return quietly. The inventory stays open and no
                // event fires.
                if (Core.getUserDataHandler().getUserData(player.getUniqueId()).doesOwn(petName)) {
                    return;
                }
                final PetPurchaseEvent petPurchaseEvent = new PetPurchaseEvent(player, petName, price);
                // The economy is found by the name the shop has configured. If none is found, a
                // constant message is sent and the permission check and the event are skipped.
                final PetEconomy economy = Core.getEconomyHandler().getEconomy(Core.getPetShopMenu().getEconomy());
                if (economy == null) {
                    player.sendMessage(PetShopMenuClick.decodedStrings[11]);
                    return;
                }
                // Only checked when the shop has permissions enabled; the node is a constant
                // prefix followed by the pet name.
                if (Core.getPetShopMenu().isPermissionsEnabled() && !player.hasPermission(PetShopMenuClick.decodedStrings[2] + petName)) {
                    player.sendMessage(Core.getLocaleHandler().getString(PetShopMenuClick.decodedStrings[7], PetShopMenuClick.decodedStrings[0]));
                    return;
                }
                // Fired before any charge so listeners can cancel the purchase; a cancelled
                // purchase returns with no message.
                Bukkit.getPluginManager().callEvent(petPurchaseEvent);
                if (petPurchaseEvent.isCancelled()) {
                    return;
                }
                // A false result means the economy did not complete the purchase. The event is
                // only marked cancelled after dispatch, so listeners never see that state.
                if (!economy.onPetPurchase(petPurchaseEvent)) {
                    petPurchaseEvent.setCancelled(true);
                    player.sendMessage(Core.getLocaleHandler().getString(PetShopMenuClick.decodedStrings[14]));
                    return;
                }
                // Two placeholders are replaced with the price, formatted with Locale.ROOT
                // grouping (1500 becomes "1,500"), and the pet name; ownership is added after the
                // message.
                player.sendMessage(Core.getLocaleHandler().getString(PetShopMenuClick.decodedStrings[4]).replace(PetShopMenuClick.decodedStrings[1], NumberFormat.getInstance(Locale.ROOT).format(price)).replace(PetShopMenuClick.decodedStrings[3], petName));
                Core.getUserDataHandler().getUserData(player.getUniqueId()).addPet(petName);
                break;
            }
            case CLOSE: {
                player.closeInventory();
                // With non-null effects, the shop reopens after closing, on the page read from the
                // item plus one; with null effects, break leads to a second closeInventory below.
                if (effects != null) {
                    final int page = Integer.parseInt(NBTapi.get(PetShopMenuClick.decodedStrings[8], currentItem));
                    Core.getPetShopMenu().open(player, Math.max(0, page + 1));
                    return;
                }
                break;
            }
        }
        // Reached after a successful purchase, after CLOSE with null effects, and for any action
        // with no case here.
        player.closeInventory();
    }

    /**
     * A one-char string also has that char XORed with 0x7a before decoding; longer strings come
     * back as an unchanged copy.
     */
    private static char[] toXorChars(final String str) {
        final char[] chars = str.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x7a;
        }
        return chars;
    }

    // XOR-decodes an obfuscated string constant with the seed and a repeating 7-value key
    private static String decodeString(final int seed, final char[] chars) {
        // With seed 22, index 0 is XORed with 22 ^ 40 = 62; with the second block's seed 5, index
        // 0 uses 5 ^ 40 = 45.
        for (int i = 0; i < chars.length; ++i) {
            int seedKeyPart = seed;
            switch (i % 7) {
                case 0: {
                    seedKeyPart ^= 40;
                    break;
                }
                case 1: {
                    seedKeyPart ^= 118;
                    break;
                }
                case 2: {
                    seedKeyPart ^= 85;
                    break;
                }
                case 3: {
                    seedKeyPart ^= 1;
                    break;
                }
                case 4: {
                    seedKeyPart ^= 48;
                    break;
                }
                case 5: {
                    seedKeyPart ^= 3;
                    break;
                }
                default: {
                    seedKeyPart ^= 122;
                    break;
                }
            }
            chars[i] ^= seedKeyPart;
        }
        return new String(chars).intern();
    }
}
