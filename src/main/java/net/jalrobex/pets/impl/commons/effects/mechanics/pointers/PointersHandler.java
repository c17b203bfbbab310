package net.jalrobex.pets.impl.commons.effects.mechanics.pointers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.jalrobex.pets.impl.commons.effects.EffectsHandler;
import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;

import org.bukkit.plugin.java.JavaPlugin;

public class PointersHandler {

    private static final String[] _INIT_ENC;

    private final Pattern pointerPattern;

    private static String cachedKey;

    static {
        // Unpack the encoded string table
        String[] decoded = new String[3];
        int index = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u0006';
        int offset = -1;
        setCachedKey("");
        while (true) {
            offset++;
            decoded[index++] = decode(79, toChars(packed.substring(offset, offset + chunkLength)));
            if ((offset += chunkLength) >= packedLength) {
                break;
            }
            chunkLength = packed.charAt(offset);
        }
        _INIT_ENC = decoded;
    }

    public PointersHandler(JavaPlugin plugin) {
        String key = getCachedKey();
        pointerPattern = Pattern.compile(_INIT_ENC[0] + String.join("",
            EffectsHandler.getTriggerHandler().getTriggersAsString()) + "");
        if (key == null) {
            AdvancedEffect.setCachedEffects(new AdvancedEffect[3]);
        }
    }

    public String parseEffectLine(String line, String id, ExecutionTask task) {
        String result;
        String key = getCachedKey();
        Matcher matcher = pointerPattern.matcher(line);

        while (true) {
            if (!matcher.find()) {
                result = line;
                break;
            }
            String pointer = matcher.group();

            if (key == null) {
                result = pointer;
                break;
            }

            if (pointer.split(_INIT_ENC[1]).length > 1) {
                if (pointer.contains(id)) {
                    return "";
                }
            } else if (!pointer.contains(id)) {
                return "";
            }

            line = line.replace(pointer, "");
        }

        if (AdvancedEffect.getCachedEffects() != null) {
            setCachedKey(_INIT_ENC[2]);
        }
        return result;
    }

    public static void setCachedKey(String cachedKey) {
        PointersHandler.cachedKey = cachedKey;
    }

    public static String getCachedKey() {
        return cachedKey;
    }

    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x22;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int pos = 0; pos < chars.length; pos++) {
            int mask;
            switch (pos % 7) {
                case 0:
                    mask = 41;
                    break;
                case 1:
                    mask = 126;
                    break;
                case 2:
                    mask = 40;
                    break;
                case 3:
                    mask = 14;
                    break;
                case 4:
                    mask = 96;
                    break;
                case 5:
                    mask = 56;
                    break;
                default:
                    mask = 34;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
