/*
 * Cancels block changes, creeper ignition and explosions for entities that carry one metadata key,
 * so tagged entities cannot alter the world. The key is built once at class load by passing a
 * constant through toXorChars and then decodeString, and all three handlers check hasMetadata
 * against it. Explosions also lose their yield and block list.
 */
package net.jalrobex.pets.listeners.etc;

import com.destroystokyo.paper.event.entity.CreeperIgniteEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityExplodeEvent;

public class VanillaPetFix implements Listener {
    /**
     * Computed once in the static initializer and read by every handler.
     */
    private static final String metadataKey;

    static {
        metadataKey = decodeString(7, toXorChars(""));
    }

    @EventHandler
    public void onBlockChange(EntityChangeBlockEvent event) {
        if (!event.getEntity().hasMetadata(VanillaPetFix.metadataKey)) {
            return;
        }
        event.setCancelled(true);
    }

    @EventHandler
    public void onCreeperIgnite(CreeperIgniteEvent event) {
        if (!event.getEntity().hasMetadata(VanillaPetFix.metadataKey)) {
            return;
        }
        event.setCancelled(true);
    }

    @EventHandler
    public void onExplode(EntityExplodeEvent event) {
        if (!event.getEntity().hasMetadata(VanillaPetFix.metadataKey)) {
            return;
        }
        event.setCancelled(true);
        // Zeroing the yield and emptying blockList means no blocks are destroyed even if a later
        // listener un-cancels the event.
        event.setYield(0.0f);
        event.blockList().clear();
    }

    // XOR-decodes an obfuscated string constant with the seed and a repeating 7-value key
    private static String decodeString(int seed, final char[] chars) {
        // Each char is XORed with the seed XOR one of seven key values picked by i % 7, so the
        // pattern repeats every seven chars; with seed 7, index 0 and index 7 are both XORed with
        // 7 ^ 109 = 106.
        for (int i = 0; i < chars.length; ++i) {
            int seedKeyPart = seed;
            switch (i % 7) {
                case 0: {
                    seedKeyPart ^= 109;
                    break;
                }
                case 1: {
                    seedKeyPart ^= 83;
                    break;
                }
                case 2: {
                    seedKeyPart ^= 26;
                    break;
                }
                case 3: {
                    seedKeyPart ^= 51;
                    break;
                }
                case 4: {
                    seedKeyPart ^= 86;
                    break;
                }
                case 5: {
                    seedKeyPart ^= 18;
                    break;
                }
                default: {
                    seedKeyPart ^= 72;
                    break;
                }
            }
            // The compound ^= narrows the int result back to char without an explicit cast.
            chars[i] ^= seedKeyPart;
        }
        // intern returns the pooled instance, so equal results share one String object.
        return new String(chars).intern();
    }

    /**
     * A one-char string also has that char XORed with 0x48 before decodeString runs; longer
     * strings pass through unchanged. toCharArray gives a new array, so the in-place XOR later
     * leaves the source string untouched.
     */
    private static char[] toXorChars(final String str) {
        final char[] chars = str.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x48;
        }
        return chars;
    }
}
