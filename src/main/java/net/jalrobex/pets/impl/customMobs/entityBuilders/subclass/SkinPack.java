/*
 * Holds a named set of skin entries as an immutable map from signature to value. Each add copies
 * the current map into an ordered map, merges the new entries, then freezes the result again.
 * Insertion order is kept, and a later entry with the same signature replaces the earlier value in
 * its original position. Lookups and getFirstSkin read that current snapshot.
 */
package net.jalrobex.pets.impl.customMobs.entityBuilders.subclass;

import com.google.common.collect.ImmutableMap;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class SkinPack {

    /**
     * Built once at class load from a masked literal through unmask and then decodeString with key
     * 14.
     */
    public static final String DEFAULT = decodeString(14, unmask(""));
    private final String name;
    /**
     * Replaced rather than changed, so a map returned earlier by getSkinMap keeps its old
     * contents.
     */
    private ImmutableMap<String, String> skinMap;

    public SkinPack(String name) {
        this.name = name;
        skinMap = ImmutableMap.<String, String>builder().build();
    }

    public void addSkin(String signature, String value) {
        addAllSkins(Collections.singletonMap(signature, value));
    }

    public void addAllSkins(Map<String, String> skins) {
        Map<String, String> merged = new LinkedHashMap<>(skinMap);
        merged.putAll(skins);
        skinMap = ImmutableMap.copyOf(merged);
    }

    public String getSkin(String name) {
        // Returns null when no entry has this signature.
        return skinMap.getOrDefault(name, null);
    }

    public ImmutableMap<String, String> getSkinMap() {
        return skinMap;
    }

    /**
     * On an empty pack, iterator().next() throws NoSuchElementException.
     */
    public String getFirstSkin() {
        return skinMap.values()
                .stream()
                .iterator().next();
    }

    // Restores the masked text literals of this class.
    private static char[] unmask(String text) {
        // Only texts shorter than two characters have their first character flipped with the fixed
        // mask, and longer texts pass through unchanged.
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 6;
        }
        return chars;
    }

    private static String decodeString(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int salt;
            // The salt repeats with period seven, so index 8 uses the same salt as index 1.
            switch (i % 7) {
                case 0:
                    salt = 82;
                    break;
                case 1:
                    salt = 89;
                    break;
                case 2:
                    salt = 3;
                    break;
                case 3:
                    salt = 127;
                    break;
                case 4:
                    salt = 41;
                    break;
                case 5:
                    salt = 96;
                    break;
                default:
                    salt = 6;
                    break;
            }
            // Each character is XORed with key XOR salt, and the result is interned.
            chars[i] = (char) (chars[i] ^ (key ^ salt));
        }
        return new String(chars).intern();
    }
}
