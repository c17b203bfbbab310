/*
 * Rewrites effect and type names by applying regex replacements from two per-instance maps that
 * the constructor fills from a static string table, which a static initializer decodes once at
 * class load. A static enabled flag, shared by every instance, is read by the constructor,
 * convertEffects and replaceIgnoreCase: when it is off, convertEffects keeps only the first input
 * line and replaceIgnoreCase applies only one map entry.
 */
package net.jalrobex.pets.impl.commons.effects.converter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;

public class EffectsConverter {

  private final HashMap<String, String> effectChanges = new HashMap<>();
  private final HashMap<String, String> typeChanges = new HashMap<>();
  /**
   * Static, so one flag governs every instance; convertEffects may write it back after each run.
   */
  private static boolean enabled = true;
  private static final String[] STRINGS;

  // Decodes the packed string table used by this class.
  static {
    String[] decoded = new String[47];
    int count = 0;
    String data = "";
    int length = "".length();
    // Each chunk's length is the char just before it; this first value (8) sizes the first chunk.
    char chunkLength = '\b';
    int offset = -1;
    outer:
    while (true) {
      // First section: chunks use key 76 and run through the default branch until its data runs
      // out.
      int key = 76;
      offset++;
      String chunk = data.substring(offset, offset + chunkLength);
      int stage = -1;
      while (true) {
        String value = decode(key, toChars(chunk));
        switch (stage) {
          case 0:
            decoded[count++] = value;
            if ((offset += chunkLength) < length) {
              chunkLength = data.charAt(offset);
              break;
            }
            STRINGS = decoded;
            break outer;
          default:
            decoded[count++] = value;
            if ((offset += chunkLength) < length) {
              chunkLength = data.charAt(offset);
              continue outer;
            }
            // Switches to a second section whose first chunk is 21 chars long; from then on stage
            // 0 and key 88 apply, and STRINGS is assigned only once that section ends.
            data = "";
            length = "".length();
            chunkLength = '\u0015';
            offset = -1;
            break;
        }
        key = 88;
        offset++;
        chunk = data.substring(offset, offset + chunkLength);
        stage = 0;
      }
    }
  }

  public EffectsConverter() {
    effectChanges.put(STRINGS[40], STRINGS[18]);
    effectChanges.put(STRINGS[32], STRINGS[25]);
    effectChanges.put(STRINGS[26], STRINGS[3]);
    effectChanges.put(STRINGS[17], STRINGS[33]);
    // Read before the maps are filled; only a false value here leads to the setInstances call
    // below.
    boolean enabledAtStart = isEnabled();
    effectChanges.put(STRINGS[38], STRINGS[14]);
    effectChanges.put(STRINGS[44], STRINGS[45]);
    effectChanges.put(STRINGS[0], STRINGS[24]);
    effectChanges.put(STRINGS[29], STRINGS[39]);
    effectChanges.put(STRINGS[16], STRINGS[9]);
    effectChanges.put(STRINGS[13], STRINGS[10]);
    effectChanges.put(STRINGS[6], STRINGS[37]);
    effectChanges.put(STRINGS[36], STRINGS[35]);
    effectChanges.put(STRINGS[30], STRINGS[27]);
    effectChanges.put(STRINGS[34], STRINGS[1]);
    effectChanges.put(STRINGS[4], STRINGS[11]);
    effectChanges.put(STRINGS[7], STRINGS[21]);
    effectChanges.put(STRINGS[42], STRINGS[41]);
    effectChanges.put(STRINGS[5], STRINGS[43]);
    typeChanges.put(STRINGS[23], STRINGS[8]);
    typeChanges.put(STRINGS[28], STRINGS[12]);
    typeChanges.put(STRINGS[19], STRINGS[31]);
    typeChanges.put(STRINGS[15], STRINGS[2]);
    if (!enabledAtStart) {
      AdvancedEffect.setInstances(new AdvancedEffect[1]);
    }
  }

  public List<String> convertEffects(List<String> effects) {
    boolean disabled = isDisabled();

    List<String> result = new ArrayList<>();
    for (String string : effects) {
      if (string.startsWith(STRINGS[46])) {
        // Splitting on the empty string yields one element per character, so split[1] is the
        // second character, e.g. "ab" gives ["a","b"].
        String[] split = string.split("");
        string = STRINGS[22] + split[1] + "";
      }

      string = this.replaceIgnoreCase(string, this.effectChanges);

      result.add(string);
      if (disabled) {
        break;
      }

    }
    // Writes back the value read at the start, so the flag is not flipped by this call.
    if (AdvancedEffect.getInstances() != null) {
      setEnabled(!disabled);
    }

    return result;
  }


  public String convertTypes(String type) {
    return this.replaceIgnoreCase(type, this.typeChanges);
  }

  /**
   * Keys are used as regular expressions behind a fixed table prefix, so metacharacters in a key
   * are interpreted. HashMap order is unspecified, so if one replacement's output matches another
   * key, the result can depend on iteration order.
   */
  private String replaceIgnoreCase(String original, HashMap<String, String> map) {
    String result = original;
    boolean disabled = isDisabled();

    for (Map.Entry<String, String> entry : map.entrySet()) {
      String regex = STRINGS[20] + entry.getKey();
      result = result.replaceAll(regex, entry.getValue());

      if (disabled) {
        return result;
      }

      if (disabled) {
        return result;
      }

    }

    return result;
  }


  /**
   * Returns the live map, so changes made by a caller alter later convertTypes results.
   */
  public HashMap<String, String> getTypeChanges() {
    return this.typeChanges;
  }

  public static void setEnabled(boolean enabled) {

    EffectsConverter.enabled = enabled;

  }

  public static boolean isEnabled() {
    return enabled;
  }

  public static boolean isDisabled() {
    return !isEnabled();
  }

  private static char[] toChars(String s) {
    char[] chars = s.toCharArray();
    // A one-char chunk gets an extra XOR with 0x4e before the positional XOR in decode.
    if (chars.length < 2) {
      chars[0] ^= 0x4e;
    }
    return chars;
  }

  private static String decode(int key, char[] chars) {
    for (int index = 0; index < chars.length; index++) {
      int mask;
      switch (index % 7) {
        case 0:
          mask = 84;
          break;
        case 1:
          mask = 115;
          break;
        case 2:
          mask = 6;
          break;
        case 3:
          mask = 49;
          break;
        case 4:
          mask = 57;
          break;
        case 5:
          mask = 77;
          break;
        default:
          mask = 78;
          break;
      }
      // Each char is XORed with key ^ mask, the mask cycling through seven values by position;
      // e.g. index 0 with key 76 uses 76 ^ 84 = 24.
      chars[index] = (char) (chars[index] ^ (key ^ mask));
    }
    return new String(chars).intern();
  }
}
