/*
 * Runs the trigger's execution when a player's item breaks, with that player as both attacker and
 * victim. The handler copies the broken stack and asks RollItemType which hand it came from. It
 * then feeds the copy and a durability variable into the inherited execution builder. The static
 * initializer decodes the text entries that the constructor and handler read by index.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.triggers.internal;

import net.jalrobex.pets.impl.commons.effects.actions.AdvancedTrigger;
import net.jalrobex.pets.impl.commons.effects.actions.utils.RollItemType;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerItemBreakEvent;
import org.bukkit.inventory.ItemStack;

public class ItemBreakTrigger extends AdvancedTrigger {

    private static final String[] strings;

    public ItemBreakTrigger() {
        super(strings[2]);
        setDescription(strings[0]);
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onBreak(PlayerItemBreakEvent event) {

        Player player = event.getPlayer();
        if (player.isDead() || !player.isValid())
            return;

        // Works on a clone, so the execution holds its own stack rather than the event's.
        ItemStack brokenItem = event.getBrokenItem().clone();
        RollItemType itemType = RollItemType.getHand(player, brokenItem);

        // Runs exactly once per event with no item loop, and attackerMain is false here, unlike
        // the other triggers in this package.
        executionBuilder()
                .setVictim(player)
                .setAttacker(player)
                .setAttackerMain(false)
                .processVariables(strings[1] + brokenItem.getType().getMaxDurability())
                .setEvent(event)
                .setItemType(itemType)
                .setItem(brokenItem)
                .buildAndExecute();
    }
    /**
     * A single-char segment is XORed with 29 before decoding.
     */
    private static char[] prepareKey(String skParamString) {
        char[] chars = skParamString.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 29;
        }
        return chars;
    }

    private static String decodeString(int key, char[] encryptedChars) {
        for (int i = 0, l = encryptedChars.length; i < l; i++) {
            // Every index uses the key XORed with a per-position value; all seven cases are
            // listed, so only position 6 takes the default 29.
            encryptedChars[i] ^= (key ^ (switch (i % 7) {
                case 0 -> 75;
                case 1 -> 94;
                case 2 -> 102;
                case 3 -> 54;
                case 4 -> 18;
                case 5 -> 107;
                default -> 29;
            }));
        }
        return new String(encryptedChars).intern();
    }
    static {
        String[] decryptedStrings = new String[3];
        int decryptedStringsIndex = 0;
        // Each segment is prefixed by its length
        String chars = "";
        int charsLength = chars.length();
        // Three entries come from one source: the first length is fixed at 36, and each later
        // length is the char just after the previous segment.
        int segmentLength = 36;
        int position = -1;
        while (true) {
            position++;
            decryptedStrings[decryptedStringsIndex++] = decodeString(102, prepareKey(chars.substring(position, position + segmentLength)));
            if ((position += segmentLength) >= charsLength) {
                break;
            }
            segmentLength = chars.charAt(position);
        }
        strings = decryptedStrings;
    }
}
