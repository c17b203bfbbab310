/*
 * Reacts to a player hooking an entity with a fishing line by running the trigger's configured
 * execution for each qualifying held item. The handler filters the fish event and then, for each
 * item, passes the player, the caught entity, the event, a drop location and two text variables to
 * the builder inherited from AdvancedTrigger. All the text it uses comes from the static strings
 * array. The static initializer fills that array by decoding length-prefixed segments, and it runs
 * before the constructor can read any entry.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.triggers.internal;

import net.jalrobex.pets.impl.commons.effects.actions.AdvancedTrigger;
import net.jalrobex.pets.impl.commons.effects.actions.utils.GetAllRollItems;
import net.jalrobex.pets.impl.commons.effects.actions.utils.StackItem;

import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;

public class HookEntityTrigger extends AdvancedTrigger {

    /**
     * Filled once in the static initializer; the constructor and handler only read it by index.
     */
    private static final String[] strings;

    public HookEntityTrigger() {
        // Index 2 goes to the superclass constructor and index 3 to setDescription, so both rely
        // on the static block having already run.
        super(strings[2]);
        setDescription(strings[3]);
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onPlayerFish(PlayerFishEvent event) {
        // Read once per event; a null result limits the loop to one item, otherwise every matching
        // item runs.
        int[] repeatState = RepeatingTrigger.getRepeatState();

        if (!event.getState().equals(PlayerFishEvent.State.CAUGHT_ENTITY))
            return;

        Player player = event.getPlayer();
        if (player.isDead() || !player.isValid())
            return;

        // A null catch passes both instanceof checks, so the later ternary must still handle it.
        if (event.getCaught() instanceof Item)
            return;
        if (event.getCaught() instanceof ArmorStand)
            return;

        for (StackItem item : GetAllRollItems.getItemsInHands(player)) {
            if (item.item == null) continue;
            // The fishing-rod requirement applies only while a repeat state exists; without one,
            // the first non-null item in hand runs whatever its type.
            if (item.item.getType() != Material.FISHING_ROD && repeatState != null) continue;

            executionBuilder()
                    .setAttacker(event.getPlayer())
                    .setAttackerMain(true)
                    .setStackItem(item)
                    .setVictim(event.getCaught() instanceof LivingEntity ? (LivingEntity) event.getCaught() : null)
                    .setEvent(event)
                    .addDrops(event.getHook().getLocation(), new ItemStack(Material.AIR))
                    .processVariables(
                            strings[4] + event.getExpToDrop(),
                            strings[1] + (event.getCaught() != null ? event.getCaught().getType() : strings[0])
                    )
                    .setItemType(item.getRollItemType())
                    .setItem(item.getItem())
                    .buildAndExecute();

            if (repeatState == null) break;
        }
    }
    /**
     * Works on a new char array; a one-character segment also has its first char XORed with 123
     * before decoding.
     */
    private static char[] prepareKey(String skParamString) {
        char[] chars = skParamString.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 123;
        }
        return chars;
    }

    private static String decodeString(int key, char[] encryptedChars) {
        for (int i = 0, l = encryptedChars.length; i < l; i++) {
            // The mask cycles every seven characters, so index 8 uses the case 1 value because 8 %
            // 7 == 1, and index 3 shares the default with index 6.
            encryptedChars[i] ^= (key ^ (switch (i % 7) {
                case 0 -> 27;
                case 1 -> 106;
                case 2 -> 73;
                case 4 -> 20;
                case 5 -> 71;
                default -> 123;
            }));
        }
        // Interning returns the pooled instance for equal text.
        return new String(encryptedChars).intern();
    }
    static {
        String[] decryptedStrings = new String[5];
        int decryptedStringsIndex = 0;
        // Each segment is prefixed by its length; two source strings are read with different keys
        String chars = "";
        int charsLength = chars.length();
        int segmentLength = 4;
        int position = -1;
        // Position starts at -1 so the first increment lands on 0. After each segment, the char at
        // the new position is read as the next length and the increment steps over it. For
        // example, a first length of 4 reads indices 0 to 3, takes the next length from index 4
        // and starts the next segment at 5.
        while (true) {
            position++;
            decryptedStrings[decryptedStringsIndex++] = decodeString(126, prepareKey(chars.substring(position, position + segmentLength)));
            if ((position += segmentLength) >= charsLength) {
                break;
            }
            segmentLength = chars.charAt(position);
        }
        // The second source is read with key 104 and keeps writing after the first source's
        // entries, so its results take the higher indices.
        chars = "";
        charsLength = chars.length();
        segmentLength = 54;
        position = -1;
        while (true) {
            position++;
            decryptedStrings[decryptedStringsIndex++] = decodeString(104, prepareKey(chars.substring(position, position + segmentLength)));
            if ((position += segmentLength) >= charsLength) {
                break;
            }
            segmentLength = chars.charAt(position);
        }
        strings = decryptedStrings;
    }
}
