/*
 * Handles clicks in the pets main menu and holds the static effects array that
 * PetSkinPacksMenuClick also reads. A click only counts when the view title matches a localized
 * table entry, and it is then cancelled. An item with a pet tag swaps the player's active pet: the
 * old one is removed from the world and from the handler, the tagged one is spawned and saved as
 * the selected pet, and the menu closes. Otherwise an action tag is matched and dispatched. With
 * effects null each case ends on its own; when effects is set, each case falls through into the
 * next, ending at the next page.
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

public class PetsMainMenuClick implements Listener {
  /**
   * Shared with PetSkinPacksMenuClick through getEffects; set to null in the static block and only
   * compared with null by the two click handlers.
   */
  private static AdvancedEffect[] effects;

  @EventHandler
  public void onClick(InventoryClickEvent e) {
    AdvancedEffect[] effects = getEffects();
    int currentPage;

    // Check if item is not null
    if (e.getCurrentItem() == null)
      return;

    // check if title is same as pets menu
    if (!e.getView().getTitle().equalsIgnoreCase(Core.getLocaleHandler().getString(strings[1])))
      return;

    // Cancel event and updateInventory()
    e.setCancelled(true);
    ((Player) e.getWhoClicked()).updateInventory();

    // Get clicked item
    ItemStack is = e.getCurrentItem();

    // The pet tag is checked before the action tag, so an item carrying both is treated as a pet
    // selection.
    if (NBTapi.contains(strings[2], is)) {
      // Play sound
      PlayASound.playSound(Core.getInstance().getConfig().getString(strings[3]), (Player) e.getWhoClicked());
      // Remove current pet
      PlayerPet currentPet = Core.getPetsHandler().getPet(e.getWhoClicked().getUniqueId());
      // The old pet is removed both from the world and from the handler so that the new spawn
      // replaces it rather than sitting beside it.
      if (currentPet != null) {
        currentPet.remove();
        Core.getPetsHandler().removePet(e.getWhoClicked().getUniqueId());
      }
      // Spawn pet
      String pet = NBTapi.get(strings[2], is);
      Core.getPetsHandler().spawnPet((Player) e.getWhoClicked(), pet);
      // Records the tagged pet name as the selected pet, the same field REMOVE later sets to null.
      Core.getUserDataHandler().getUserData(e.getWhoClicked().getUniqueId()).setSelectedPet(pet);
      e.getWhoClicked().closeInventory();
      return;
    }


    // Check if item has an action
    if (!NBTapi.contains(strings[0], is))
      return;

    // Get action
    String actionStr = NBTapi.get(strings[0], is);

    // Match action
    actionStr = actionStr.toLowerCase(Locale.ROOT);
    PetMenuAction action = PetMenuAction.matchAction(actionStr);

    // An unknown action gets a message built from two table entries around the raw text, and no
    // sound is played.
    if (action == null) {
      e.getWhoClicked().sendMessage(strings[4] + actionStr + strings[6]);
      return;
    }

    // Play sound
    PlayASound.playSound(Core.getInstance().getConfig().getString(strings[3]), (Player) e.getWhoClicked());

    switch (action) {
      // With effects non-null, CLOSE continues into REMOVE, PET_SHOP and both page cases, so each
      // of their menus opens in turn.
      case CLOSE: {
        e.getWhoClicked().closeInventory();
        if (effects == null)
          return;
        // falls through
      }
      case REMOVE: {
        PlayerPet currentPet = Core.getPetsHandler().getPet(e.getWhoClicked().getUniqueId());
        if (currentPet != null) {
          currentPet.remove();
          Core.getPetsHandler().removePet(e.getWhoClicked().getUniqueId());
        }
        // The selected pet is cleared in user data even when no pet was active.
        Core.getUserDataHandler().getUserData(e.getWhoClicked().getUniqueId()).setSelectedPet(null);
        if (effects == null)
          return;
        // falls through
      }
      case PET_SHOP: {
        Core.getPetShopMenu().open((Player) e.getWhoClicked(), 0);
        if (effects == null)
          return;
        // falls through
      }
      case PREVIOUS_PAGE: {
        // The page number comes from a page tag on the clicked item: page 3 opens page 2, and page
        // 1 stays on 1 because of Math.max; parseInt throws NumberFormatException if the tag holds
        // no number.
        currentPage = Integer.parseInt(NBTapi.get(strings[5], is));
        Core.getPetsMainMenu().open((Player) e.getWhoClicked(), Math.max(1, currentPage - 1));
        if (effects == null)
          return;
        // falls through
      }
      case NEXT_PAGE: {
        currentPage = Integer.parseInt(NBTapi.get(strings[5], is));
        // From page 3 this opens page 4; Math.max only matters for negative tags, e.g. -5 becomes
        // -4 and is raised to 1.
        Core.getPetsMainMenu().open((Player) e.getWhoClicked(), Math.max(1, currentPage + 1));
        break;
      }
      default:
        break;
    }
  }

  /**
   * Replaces the array read by both click handlers; passing null makes every action end after its
   * own case again.
   */
  public static void setEffects(AdvancedEffect[] effects) {
    PetsMainMenuClick.effects = effects;
  }

  public static AdvancedEffect[] getEffects() {
    return effects;
  }

  /**
   * Filled once by the static block; the seven entries are NBT keys, the title locale key, the
   * sound config path and message parts used by onClick.
   */
  private static final String[] strings;

  // Decodes the menu's string table
  static {
    // Builds the table the same way as in the skin-pack listener: length-prefixed chunks are
    // decoded with one key, then the state is reset and a second segment is read with another key
    // before decoded is published.
    String[] decoded = new String[7];
    int index = 0;
    String data = "";
    int length = "".length();
    char chunkLength = '\n';
    int position = -1;
    // Runs during class initialization, so effects is null before any click handler can read it.
    setEffects(null);
    outer:
    while (true) {
      int key = 101;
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
            chunkLength = '\b';
            position = -1;
            break;
        }
        key = 18;
        position++;
        chunk = data.substring(position, position + chunkLength);
        stage = 0;
      }
    }
  }

  /**
   * Single-character chunks get an extra XOR on their one char; longer chunks are returned
   * unchanged.
   */
  private static char[] toChars(String text) {
    char[] chars = text.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x76;
    }
    return chars;
  }

  /**
   * Each char is XORed with key XOR a mask that repeats every seven positions, and the result is
   * interned.
   */
  private static String decode(int key, char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 7) {
        case 0:
          mask = 95;
          break;
        case 1:
          mask = 21;
          break;
        case 2:
          mask = 107;
          break;
        case 3:
          mask = 40;
          break;
        case 4:
          mask = 98;
          break;
        case 5:
          mask = 54;
          break;
        default:
          mask = 118;
          break;
      }
      chars[i] = (char) (chars[i] ^ (key ^ mask));
    }
    return new String(chars).intern();
  }

}
