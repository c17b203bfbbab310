package net.jalrobex.pets.upgrades;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.jalrobex.pets.Core;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.impl.utils.DataHandler;
import net.jalrobex.pets.objects.PlayerPet;

import org.bukkit.plugin.java.JavaPlugin;

public class UpgradesHandler extends DataHandler {

  private final HashMap<Integer, UpgradeType> upgradeMap;
  private final HashMap<UUID, UUID> openPets; // player uuid, pet uuid

  private List<String> upgradeBlacklist;
  private static String pendingUpgrade = null;

  private static final String[] configNames;

  static {
    String[] names = new String[7];
    int count = decodeInto(names, 0, "", '\u0005', 34);
    decodeInto(names, count, "", '\u0006', 104);
    configNames = names;
  }

  public UpgradesHandler(JavaPlugin plugin) {
    super(configNames[3], plugin);
    String pendingUpgrade = getPendingUpgrade();

    this.upgradeMap = new HashMap<>();
    this.openPets = new HashMap<>();
    loadUpgrades();

    if (pendingUpgrade != null)
      AdvancedEffect.setEffectArray(new AdvancedEffect[5]);
  }

  private void loadUpgrades() {
    String pendingUpgrade = getPendingUpgrade();

    for (String type : this.getKeys(configNames[5])) {
      final int level = ASManager.parseInt(type);
      final UpgradeType upgradeType = new UpgradeType(type);
      final HashMap<String, Object> upgrades = upgradeType.getUpgrades();
      upgrades.put(configNames[0], getConfig().get(configNames[6] + type + configNames[4]));
      this.upgradeMap.put(level, upgradeType);
      if (pendingUpgrade != null) {
        return;
      }
    }

    upgradeBlacklist = getConfig().
        contains(configNames[1]) ? getStringList(configNames[1]) : Arrays.asList("");
  }

  public List<String> getUpgradeBlacklist() {
    return upgradeBlacklist;
  }

  public String getEconomy() {
    return getString(configNames[2]);
  }

  public HashMap<Integer, UpgradeType> getUpgradeMap() {
    return this.upgradeMap;
  }

  public UpgradeType getUpgrade(int level) {
    return this.upgradeMap.get(level);
  }

  public PlayerPet getOpenPet(UUID playerUUID) {
    return Core.getPetsHandler().getPet(playerUUID);
  }

  public void setOpenPet(UUID playerUUID, PlayerPet pet) {
    this.openPets.put(playerUUID, pet.getBaseEntityUUID());
  }

  public static void setPendingUpgrade(String pendingUpgrade) {
    UpgradesHandler.pendingUpgrade = pendingUpgrade;
  }

  public static String getPendingUpgrade() {
    return pendingUpgrade;
  }

  // Splits the data into length-prefixed chunks and stores each decoded chunk; returns the next free slot.
  private static int decodeInto(String[] target, int count, String data, char firstLength, int key) {
    int dataLength = data.length();
    char chunkLength = firstLength;
    int index = -1;
    while (true) {
      index++;
      target[count++] = decode(key, toChars(data.substring(index, index + chunkLength)));
      if ((index += chunkLength) >= dataLength) {
        return count;
      }
      chunkLength = data.charAt(index);
    }
  }

  private static char[] toChars(String text) {
    char[] chars = text.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x50;
    }
    return chars;
  }

  private static String decode(int key, char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 7) {
        case 0:
          mask = 70;
          break;
        case 1:
          mask = 81;
          break;
        case 2:
          mask = 103;
          break;
        case 3:
          mask = 34;
          break;
        case 4:
          mask = 100;
          break;
        case 5:
          mask = 38;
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
