/*
 * Runs roll-item effects when a player finishes consuming an item, once for each of the player's
 * main roll items, with the player as the main actor. Each execution gets a variable built from a
 * decoded prefix and the consumed item's material as reported by ASManager. Combos stay disabled
 * because the constructor never enables them.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.triggers.internal;

import net.jalrobex.pets.impl.commons.effects.actions.AdvancedTrigger;
import net.jalrobex.pets.impl.commons.effects.actions.utils.GetAllRollItems;
import net.jalrobex.pets.impl.commons.effects.actions.utils.StackItem;
import net.jalrobex.pets.impl.utils.ASManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerItemConsumeEvent;

public class EatTrigger extends AdvancedTrigger {

    /**
     * Registers the decoded trigger name and description.
     */
    public EatTrigger() {
        super(EatTrigger.eatTriggerStrings[1]);
        setDescription(EatTrigger.eatTriggerStrings[2]);
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onConsume(PlayerItemConsumeEvent e) {
        Player p = e.getPlayer();
        // Dead or no-longer-valid players fire nothing.
        if (p.isDead() || !p.isValid()) return;
        for (StackItem item : GetAllRollItems.getMainItems(p)) {
            executionBuilder()
                    .setAttacker(p)
                    .setAttackerMain(true)
                    .processVariables(EatTrigger.eatTriggerStrings[0] + ASManager.getMaterial(e.getItem()))
                    .setEvent(e)
                    .setStackItem(item)
                    .setItemType(item.getRollItemType())
                    .setItem(item.getItem())
                    .buildAndExecute();
        }
    }

    private static final String[] eatTriggerStrings;
    // decodes the length-prefixed encrypted strings
    static {
        // Three slots from one segment: the first chunk is 12 chars under key 80, and each later
        // length comes from the char just before that chunk.
        String[] newStringStor = new String[3];
        int stringStor = 0;
        String data = "";
        int intLength = data.length();
        int chunkLength = 12;
        int i = -1;
        while (true) {
            i++;
            newStringStor[stringStor++] = decodeChunk(80, data.substring(i, i + chunkLength));
            i += chunkLength;
            if (i >= intLength) {
                break;
            }
            chunkLength = data.charAt(i);
        }
        eatTriggerStrings = newStringStor;
    }

    /**
     * Each char is XORed with the key combined with a constant picked by position modulo 7;
     * one-char chunks get an extra XOR with 1 first.
     */
    private static String decodeChunk(int key, String chunk) {
        char[] dataChar = chunk.toCharArray();
        if (dataChar.length < 2){
            dataChar[0] ^= 1;
        }
        for (int y = 0; y < dataChar.length; y++) {
            dataChar[y] = (char)((int)dataChar[y] ^ (key ^ (y % 7 == 0 ? 87 : y % 7 == 1 ? 82 : y % 7 == 2 ? 6 : y % 7 == 3 ? 123 : y % 7 == 4 ? 60 : y % 7 == 5 ? 115 : 1)));
        }
        return new String(dataChar).intern();
    }

}
