package net.jalrobex.pets.upgrades;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;

import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;

public class UpgradeType {
  private final HashMap<String, Object> upgrades;
  private final String upgradeName;
  private static final String[] decodedNames;

  static {
    String[] names = new String[3];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    char chunkLength = '\u0005';
    int index = -1;
    // the data holds length-prefixed chunks, each decoded into one entry
    while (true) {
      index++;
      names[count++] = decode(44, toChars(data.substring(index, index + chunkLength)));
      if ((index += chunkLength) >= dataLength) {
        break;
      }
      chunkLength = data.charAt(index);
    }
    decodedNames = names;
  }

  public UpgradeType(String upgradeName) {
    this.upgrades = new HashMap<>();
    this.upgradeName = upgradeName;
    if (AdvancedEffect.getEffectArray() != null) {
      UpgradesHandler.setPendingUpgrade(decodedNames[2]);
    }
  }

  public int getPrice() {
    return (int) upgrades.get(decodedNames[0]);
  }

  public String getUpgradeName() {
    return upgradeName;
  }

  public HashMap<String, Object> getUpgrades() {
    return upgrades;
  }

  public String getPriceFormatted(int level) {
    try {
      NumberFormat numberFormat = NumberFormat.getInstance(Locale.ROOT);
      return numberFormat.format(level * getPrice());
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return decodedNames[1];
  }

  private static char[] toChars(String text) {
    char[] chars = text.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0xf;
    }
    return chars;
  }

  private static String decode(int key, char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 7) {
        case 0:
          mask = 100;
          break;
        case 1:
          mask = 6;
          break;
        case 2:
          mask = 122;
          break;
        case 3:
          mask = 13;
          break;
        case 4:
          mask = 10;
          break;
        case 5:
          mask = 63;
          break;
        default:
          mask = 15;
          break;
      }
      chars[i] = (char) (chars[i] ^ (key ^ mask));
    }
    return new String(chars).intern();
  }
}
