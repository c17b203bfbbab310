/*
 * Holds one pending chat prompt, made of the player's UUID, the expected input type and a
 * description, and sends that player a prompt built from the description and a static message
 * table. The static initializer fills the four-slot table once: unpack splits each packed block
 * into chunks, passes each through unmask and decode, and stores the results in order. The
 * constructor and init also read and set static values on AdvancedEffect and ChatInputType.
 */
package net.jalrobex.pets.impl.customMobs.creator.requests;

import java.util.UUID;

import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.customMobs.creator.gui.CreatorMenu;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ChatInputRequest {
    private ChatInputType type;
    private String desc;
    private UUID player;
    /**
     * Slot 0 is passed to ChatInputType.setMarker, and slots 1 to 3 are used in init.
     */
    private static final String[] messages = new String[4];

    static {
        // Each packed block holds length-prefixed, xor-masked message chunks
        int index = unpack("", 6, 113, 0);
        // The second block starts at the index the first call returned, so the two blocks fill
        // consecutive slots.
        unpack("", '\\', 53, index);
    }

    public ChatInputRequest(UUID player, ChatInputType type, String desc) {
        this.type = type;
        this.desc = desc;
        this.player = player;
        if (AdvancedEffect.getEffects() != null) {
            ChatInputType.setMarker(messages[0]);
        }
    }

    public ChatInputType getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    public UUID getPlayer() {
        return player;
    }

    public void init() {
        Player p = Bukkit.getPlayer(player);
        String marker = ChatInputType.getMarker();
        // Bukkit.getPlayer returns null for a player who is not online, and the assert is only
        // checked when JVM assertions are enabled.
        assert p != null;
        p.sendMessage(CreatorMenu.color(""));
        p.sendMessage(CreatorMenu.color(""));
        // The description sits between slot 3 and slot 1.
        p.sendMessage(CreatorMenu.color(messages[3] + desc + messages[1]));
        p.sendMessage(CreatorMenu.color(messages[2]));
        if (marker == null) {
            AdvancedEffect.setEffects(new AdvancedEffect[5]);
        }
    }

    /**
     * The first chunk's length is firstLength, and each later length is the char that follows the
     * previous chunk. With firstLength 6, chars 0 to 5 form chunk one, char 6 gives the next
     * length, and that chunk starts at char 7. The method returns the next free slot.
     */
    private static int unpack(String packed, int firstLength, int key, int index) {
        int pos = 0;
        int length = firstLength;
        while (true) {
            messages[index++] = decode(key, unmask(packed.substring(pos, pos + length)));
            pos += length;
            if (pos >= packed.length()) {
                return index;
            }
            length = packed.charAt(pos);
            pos++;
        }
    }

    private static char[] unmask(String s) {
        char[] chars = s.toCharArray();
        // Only single-char chunks get this extra xor with 7 before decode.
        if (chars.length < 2) {
            chars[0] ^= 7;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 32;
                    break;
                case 1:
                    mask = 37;
                    break;
                case 2:
                    mask = 27;
                    break;
                case 3:
                    mask = 6;
                    break;
                case 4:
                    mask = 101;
                    break;
                case 5:
                    mask = 30;
                    break;
                default:
                    mask = 7;
                    break;
            }
            // The mask cycles through seven values by position, so position 8 uses mask 37 and is
            // xored with key ^ 37.
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
