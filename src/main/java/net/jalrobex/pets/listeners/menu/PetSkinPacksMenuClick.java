/*
 * Handles clicks in the skin-pack menu. A click counts only when the open view's title matches a
 * localized entry from the string table, and it is then cancelled so items stay in place. An
 * action tag is read from the clicked item's NBT data and dispatched. Selecting a pack stores it
 * in the player's user data under the pet's base name, applies it to the live pet and respawns it.
 * The shared effects array from PetsMainMenuClick decides whether each action stops after closing
 * the inventory or continues on.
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

public class PetSkinPacksMenuClick implements Listener {
  @EventHandler
  public void onClick(InventoryClickEvent e) {
    // Only compared with null below: a null array makes each case close the inventory and stop,
    // while a non-null one lets cases continue.
    AdvancedEffect[] effects = PetsMainMenuClick.getEffects();
    PlayerPet pet;

    // Check if item is not null
    if (e.getCurrentItem() == null)
      return;

    // check if title is same as skin packs menu
    if (!e.getView().getTitle().equalsIgnoreCase(Core.getLocaleHandler().getString(strings[4])))
      return;

    // Cancel event and updateInventory()
    e.setCancelled(true);
    ((Player) e.getWhoClicked()).updateInventory();

    // Get clicked item
    ItemStack is = e.getCurrentItem();

    // Check if item has an action
    if (!NBTapi.contains(strings[5], is))
      return;

    // Get action
    String actionStr = NBTapi.get(strings[5], is);

    // Match action
    actionStr = actionStr.toLowerCase(Locale.ROOT);
    // Lower-casing with Locale.ROOT first keeps matching independent of the server's default
    // locale, so a tag such as "CLOSE" matches the same way everywhere.
    PetMenuAction action = PetMenuAction.matchAction(actionStr);

    // An unknown action gets a message built from two table entries around the raw action text,
    // and no sound plays, since the sound comes after this check.
    if (action == null) {
      e.getWhoClicked().sendMessage(strings[6] + actionStr + strings[1]);
      return;
    }

    // Play sound
    PlayASound.playSound(Core.getInstance().getConfig().getString(strings[3]), (Player) e.getWhoClicked());

    // Looked up before the switch and may be null if the player has no active pet; the skin-pack
    // case checks this before touching it.
    pet = Core.getPetsHandler().getPet(e.getWhoClicked().getUniqueId());

    switch (action) {
      // With effects non-null, CLOSE does not stop here but also runs the skin-pack case, using
      // whatever skin-pack tag the clicked item carries.
      case CLOSE: {
        e.getWhoClicked().closeInventory();
        if (effects == null) {
          e.getWhoClicked().closeInventory();
          break;
        }
        // falls through to skin pack selection
      }
      case SELECT_SKIN_PACK: {
        // Get selected skin pack
        String skinpack = NBTapi.get(strings[7], is);

        // Skin pack missing on item
        if (skinpack == null || skinpack.isEmpty()) {
          // Without a skin-pack tag the player is told, and with effects null the menu closes;
          // otherwise execution continues.
          e.getWhoClicked().sendMessage(Core.getLocaleHandler().getString(strings[0]));
          if (effects == null) {
            e.getWhoClicked().closeInventory();
            break;
          }
        }

        // the pet may be gone while the menu is open
        if (pet == null) {
          e.getWhoClicked().closeInventory();
          break;
        }

        // A case-insensitive match on this table entry clears the stored skin for the pet's base
        // name to null, and only sets it to the pack and applies it to the pet when effects is
        // non-null.
        if (skinpack.equalsIgnoreCase(strings[2])) {
          Core.getUserDataHandler().getUserData(e.getWhoClicked().getUniqueId())
            .setSelectedSkin(pet.getPet().getBase().getName(), null);

          if (effects != null) {
            Core.getUserDataHandler().getUserData(e.getWhoClicked().getUniqueId())
              .setSelectedSkin(pet.getPet().getBase().getName(), skinpack);
            pet.setSkinPack(skinpack);
          }
        } else {
          // Any other pack value is both saved for the pet's base name and set on the live pet.
          Core.getUserDataHandler().getUserData(e.getWhoClicked().getUniqueId())
            .setSelectedSkin(pet.getPet().getBase().getName(), skinpack);
          pet.setSkinPack(skinpack);
        }

        // Runs after the pack has been stored and set, in every path that reaches this point.
        pet.respawn();
        if (effects == null) {
          e.getWhoClicked().closeInventory();
          break;
        }
        // The pet menu is reopened instead of closed only when effects is non-null.
        Core.getPetMenu().open((Player) e.getWhoClicked());
        break;
      }
      case PET_MENU: {
        Core.getPetMenu().open((Player) e.getWhoClicked());
        break;
      }
      // Any other matched action just closes the inventory.
      default:
        e.getWhoClicked().closeInventory();
        break;
    }
  }

  /**
   * Filled once by the static block below; the eight entries serve onClick as locale keys, NBT
   * keys, a config path and message parts.
   */
  private static final String[] strings;

  // Decodes the menu's string table
  static {
    // Reads length-prefixed chunks from data: each chunk goes through toChars and decode with the
    // current key, is stored at the next index, and the char after it gives the next chunk's
    // length. When a segment ends, the data, length, chunk length and position are reset and
    // reading continues with a second key, after which decoded is published as strings.
    String[] decoded = new String[8];
    int index = 0;
    String data = "";
    int length = "".length();
    char chunkLength = '\u0018';
    int position = -1;
    outer:
    while (true) {
      int key = 68;
      position++;
      String chunk = data.substring(position, position + chunkLength);
      int stage = -1;
      while (true) {
        String value = decode(key, toChars(chunk));
        switch (stage) {
          case 0:
            decoded[index++] = value;
            if ((position += chunkLength) < length) {
              chunkLength = data.charAt(position);
              break;
            }
            strings = decoded;
            break outer;
          default:
            decoded[index++] = value;
            if ((position += chunkLength) < length) {
              chunkLength = data.charAt(position);
              continue outer;
            }
            data = "";
            length = "".length();
            chunkLength = '\u001e';
            position = -1;
            break;
        }
        key = 25;
        position++;
        chunk = data.substring(position, position + chunkLength);
        stage = 0;
      }
    }
  }

  /**
   * Single-character chunks get an extra XOR on their one char before decode; longer chunks pass
   * through unchanged.
   */
  private static char[] toChars(String text) {
    char[] chars = text.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x37;
    }
    return chars;
  }

  /**
   * Each char is XORed with key XOR a mask that cycles every seven positions, so index 7 reuses
   * the mask of index 0; the result is interned so equal strings share one instance.
   */
  private static String decode(int key, char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 7) {
        case 0:
          mask = 93;
          break;
        case 1:
          mask = 124;
          break;
        case 2:
          mask = 57;
          break;
        case 3:
          mask = 119;
          break;
        case 4:
          mask = 78;
          break;
        case 5:
          mask = 84;
          break;
        default:
          mask = 55;
          break;
      }
      chars[i] = (char) (chars[i] ^ (key ^ mask));
    }
    return new String(chars).intern();
  }

}
