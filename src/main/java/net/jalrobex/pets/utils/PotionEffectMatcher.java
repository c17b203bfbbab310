package net.jalrobex.pets.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.potion.PotionEffectType;

public class PotionEffectMatcher {
    private static final HashMap<PotionEffectType, List<String>> potionAliases;
    private static final String[] aliasStrings;

    // Decodes the encoded alias table in two chunks with different keys
    static {
        String[] strings = new String[12];
        int index = 0;
        String data = "";
        int length = data.length();
        char chunkLength = '\u0006';
        int position = -1;
        outer:
        while (true) {
            int key = 121;
            position++;
            String chunk = data.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                String value = decodeString(key, prepareChars(chunk));
                switch (stage) {
                    case 0:
                        strings[index++] = value;
                        if ((position += chunkLength) < length) {
                            chunkLength = data.charAt(position);
                            break;
                        }
                        aliasStrings = strings;
                        potionAliases = new HashMap<>();
                        break outer;
                    default:
                        strings[index++] = value;
                        if ((position += chunkLength) < length) {
                            chunkLength = data.charAt(position);
                            continue outer;
                        }
                        data = "";
                        length = data.length();
                        chunkLength = '\b';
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

    public static PotionEffectType matchPotion(String name) {
        String[] matcherStrings = EntityMatcher.getMatcherStrings();
        try {
            name = name.toUpperCase(Locale.ROOT);

            try {
                if (potionAliases.isEmpty()) {
                    init();
                }
            } catch (Exception e) {
                throw passThrough(e);
            }

            Iterator<Map.Entry<PotionEffectType, List<String>>> iterator = potionAliases.entrySet().iterator();
            entries:
            while (true) {
                boolean hasNext = iterator.hasNext();
                checkEntry:
                while (hasNext) {
                    Map.Entry<PotionEffectType, List<String>> entry = iterator.next();
                    for (String alias : entry.getValue()) {
                        hasNext = alias.equalsIgnoreCase(name);
                        if (matcherStrings != null) {
                            continue checkEntry;
                        }
                        if (hasNext) {
                            return entry.getKey();
                        }
                        if (matcherStrings != null) {
                            break;
                        }
                    }
                    if (matcherStrings == null) {
                        continue entries;
                    }
                    break;
                }
                return PotionEffectType.getByName(name);
            }
        } catch (Exception e) {
            return PotionEffectType.getByName(name);
        }
    }

    private static void init() {
        PotionEffectType[] types = PotionEffectType.values();
        String[] matcherStrings = EntityMatcher.getMatcherStrings();
        int length = types.length;
        int index = 0;

        while (index < length) {
            PotionEffectType effectType = types[index];
            List<String> aliases = new ArrayList<>();
            if (effectType != null || matcherStrings != null) {
                matched: {
                    if (effectType.equals(PotionEffectType.CONFUSION)) {
                        aliases.add(aliasStrings[0]);
                        if (matcherStrings == null) {
                            break matched;
                        }
                    }
                    if (effectType.equals(PotionEffectType.DAMAGE_RESISTANCE)) {
                        aliases.add(aliasStrings[6]);
                        aliases.add(aliasStrings[3]);
                        if (matcherStrings == null) {
                            break matched;
                        }
                    }
                    if (effectType.equals(PotionEffectType.FAST_DIGGING)) {
                        aliases.add(aliasStrings[5]);
                        if (matcherStrings == null) {
                            break matched;
                        }
                    }
                    if (effectType.equals(PotionEffectType.FIRE_RESISTANCE)) {
                        aliases.add(aliasStrings[1]);
                        aliases.add(aliasStrings[4]);
                        if (matcherStrings == null) {
                            break matched;
                        }
                    }
                    if (effectType.equals(PotionEffectType.HARM)) {
                        aliases.add(aliasStrings[9]);
                        if (matcherStrings == null) {
                            break matched;
                        }
                    }
                    if (effectType.equals(PotionEffectType.INCREASE_DAMAGE)) {
                        aliases.add(aliasStrings[2]);
                        aliases.add(aliasStrings[7]);
                        if (matcherStrings == null) {
                            break matched;
                        }
                    }
                    if (effectType.equals(PotionEffectType.JUMP)) {
                        aliases.add(aliasStrings[8]);
                        if (matcherStrings == null) {
                            break matched;
                        }
                    }
                    if (effectType.equals(PotionEffectType.SLOW)) {
                        aliases.add(aliasStrings[10]);
                    }
                }

                if (effectType.equals(PotionEffectType.BLINDNESS)) {
                    aliases.add(aliasStrings[11]);
                }

                if (!aliases.isEmpty()) {
                    potionAliases.put(effectType, aliases);
                }
            }

            ++index;
            if (matcherStrings != null) {
                break;
            }
        }
    }

    private static Exception passThrough(Exception exception) {
        return exception;
    }

    private static char[] prepareChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 'l');
        }
        return chars;
    }

    private static String decodeString(int key, char[] chars) {
        for (int index = 0; index < chars.length; ++index) {
            int slot = index % 7;
            chars[index] = (char) (chars[index] ^ (key ^ (slot == 0 ? 86 : (slot == 1 ? 67 : (slot == 2 ? 19 : (slot == 3 ? 4 : (slot == 4 ? 52 : (slot == 5 ? 55 : 108))))))));
        }
        return new String(chars).intern();
    }
}
