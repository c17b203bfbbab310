package net.jalrobex.pets.listeners.menu;

import java.text.NumberFormat;
import java.util.Locale;

import net.jalrobex.pets.Core;
import net.jalrobex.pets.api.econ.PetPurchaseEvent;
import net.jalrobex.pets.impl.utils.nbt.NBTapi;
import net.jalrobex.pets.impl.utils.text.Text;
import net.jalrobex.pets.objects.PlayerPet;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class UpgradesMenuClick implements Listener {
  @EventHandler
  public void onClick(InventoryClickEvent e) {
    // Check if item is not null
    if (e.getCurrentItem() == null)
      return;

    // check if title is same as upgrades menu
    if (!e.getView().getTitle().equalsIgnoreCase(Core.getUpgradesHandler().getStringColored(strings[5])))
      return;

    // Cancel event and updateInventory()
    e.setCancelled(true);
    ((Player) e.getWhoClicked()).updateInventory();

    // Get player's pet and clicked item
    PlayerPet pet = Core.getPetsHandler().getPet(e.getWhoClicked().getUniqueId());
    ItemStack is = e.getCurrentItem();

    // Check if item has an upgrade level
    if (!NBTapi.contains(strings[0], is))
      return;

    // Get upgrade level
    int level = Integer.parseInt(NBTapi.get(strings[0], is));

    // Check if next tier
    int currentLevel = pet.getLevel();

    if (level <= currentLevel) {
      return;
    }


    if (currentLevel + 1 == level) {
      // Next upgrade
      int price = Core.getUpgradesHandler().getUpgrade(level).getPrice();

      PetPurchaseEvent purchaseEvent = new PetPurchaseEvent((Player) e.getWhoClicked(),
        pet.getPet().getBase().getName(), price);
      if (!Core.getEconomyHandler().getEconomy(Core.getUpgradesHandler().getEconomy()).onPetPurchase(purchaseEvent)) {
        Text.sendMessage((Player) e.getWhoClicked(), Core.getLocaleHandler().getString(strings[2]));
        return;
      }

      // Update level
      pet.setLevel(level);
      Core.getUpgradesMenu().open((Player) e.getWhoClicked()); // update menu

      Text.sendMessage((Player) e.getWhoClicked(), Core.getLocaleHandler().getString(strings[3])
        .replace(strings[4], NumberFormat.getInstance(Locale.ROOT).format(price))
        .replace(strings[1], Core.getUpgradesHandler().getEconomy()));
    }
  }

  private static final String[] strings;

  // Decodes the menu's string table
  static {
    String[] decoded = new String[6];
    int index = 0;
    String data = "";
    int length = "".length();
    char chunkLength = '\u0007';
    int position = -1;
    outer:
    while (true) {
      int key = 102;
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
            chunkLength = '\u0007';
            position = -1;
            break;
        }
        key = 43;
        position++;
        chunk = data.substring(position, position + chunkLength);
        stage = 0;
      }
    }
  }

  private static char[] toChars(String text) {
    char[] chars = text.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x3e;
    }
    return chars;
  }

  private static String decode(int key, char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 7) {
        case 0:
          mask = 74;
          break;
        case 1:
          mask = 109;
          break;
        case 2:
          mask = 20;
          break;
        case 3:
          mask = 31;
          break;
        case 4:
          mask = 27;
          break;
        case 5:
          mask = 63;
          break;
        default:
          mask = 62;
          break;
      }
      chars[i] = (char) (chars[i] ^ (key ^ mask));
    }
    return new String(chars).intern();
  }

}
