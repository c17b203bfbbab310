/*
 * Runs the trigger's execution when a player jumps, using Paper's PlayerJumpEvent and the items
 * GetAllRollItems.getMainItems returns. The loop runs one item when RepeatingTrigger gives no
 * repeat state and all of them when it does. Decoded strings from the static block supply the
 * superclass constructor argument and the description.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.triggers.internal;

import com.destroystokyo.paper.event.player.PlayerJumpEvent;

import net.jalrobex.pets.impl.commons.effects.actions.AdvancedTrigger;
import net.jalrobex.pets.impl.commons.effects.actions.utils.GetAllRollItems;
import net.jalrobex.pets.impl.commons.effects.actions.utils.StackItem;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;

public class JumpTrigger extends AdvancedTrigger {

    private static final String[] strings;
    public JumpTrigger() {
        super(strings[0]);
        setDescription(strings[1]);
    }

    /**
     * Without ignoreCancelled, the handler also runs for jumps that another listener cancelled.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onJump(PlayerJumpEvent event) {
        int[] repeatState = RepeatingTrigger.getRepeatState();

        // Dead or invalid players trigger nothing.
        if (event.getPlayer().isDead() || !event.getPlayer().isValid())
            return;

        // Only main items are considered here, unlike JoinTrigger, which uses getAllItems.
        for (StackItem item : GetAllRollItems.getMainItems(event.getPlayer())) {

            executionBuilder()
                    .setAttacker(event.getPlayer())
                    .setAttackerMain(true)
                    .setEvent(event)
                    .setStackItem(item)
                    .setItemType(item.getRollItemType())
                    .setItem(item.getItem())
                    .buildAndExecute();

            // A null repeat state limits each jump to one execution.
            if (repeatState == null) break;
        }

    }
    /**
     * Single-char segments get an extra XOR with 105.
     */
    private static char[] prepareKey(String skParamString) {
        char[] chars = skParamString.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 105;
        }
        return chars;
    }

    private static String decodeString(int key, char[] encryptedChars) {
        for (int i = 0, l = encryptedChars.length; i < l; i++) {
            // Each char is XORed with the key combined with a value picked by i % 7; index 6 falls
            // to the default 105.
            encryptedChars[i] ^= (key ^ (switch (i % 7) {
                case 0 -> 68;
                case 1 -> 58;
                case 2 -> 101;
                case 3 -> 124;
                case 4 -> 67;
                case 5 -> 55;
                default -> 105;
            }));
        }
        return new String(encryptedChars).intern();
    }
    static {
        String[] decryptedStrings = new String[2];
        int decryptedStringsIndex = 0;
        // Each segment is prefixed by its length
        String chars = "";
        int charsLength = chars.length();
        int segmentLength = 4;
        int position = -1;
        // Position moves past each length char before the next substring, so a segment never
        // includes its own length prefix.
        while (true) {
            position++;
            decryptedStrings[decryptedStringsIndex++] = decodeString(11, prepareKey(chars.substring(position, position + segmentLength)));
            if ((position += segmentLength) >= charsLength) {
                break;
            }
            segmentLength = chars.charAt(position);
        }
        strings = decryptedStrings;
    }
}
