/*
 * Fires the advanced-trigger pipeline when a player left-clicks air or a block while holding an
 * item. The player is the main attacker and the main-hand stack is the item. The static block
 * decodes a five-entry string table in two passes. The constructor takes the name and description
 * from that table. onPlayerInteract resolves a block type and location, publishes them as
 * variables, and executes.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.triggers.internal;

import net.jalrobex.pets.impl.commons.effects.actions.AdvancedTrigger;
import net.jalrobex.pets.impl.commons.effects.actions.utils.RollItemType;
import net.jalrobex.pets.impl.utils.nbt.utils.MinecraftVersion;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class SwingTrigger extends AdvancedTrigger {
    /**
     * Index 1 is the trigger name, 3 its description, 2 the block type used when no block was
     * clicked, and 0 and 4 prefix the two variable strings.
     */
    private static final String[] STRINGS;

    // Decodes the packed string table, which is stored in two parts with different keys.
    static {
        String[] decoded = new String[5];
        int index = 0;
        String packed = "";
        int length = "".length();
        char chunk = '\r';
        int pos = -1;
        int key = 49;
        boolean secondPart = false;
        while (true) {
            pos++;
            decoded[index++] = decode(key, toChars(packed.substring(pos, pos + chunk)));
            // Entry lengths come from the character after each entry; the first length of each
            // part is the preset chunk value.
            if ((pos += chunk) < length) {
                chunk = packed.charAt(pos);
                continue;
            }
            // The second time a part is used up, decoding is complete; the first time, state
            // resets to the second part with key 73.
            if (secondPart) {
                break;
            }
            secondPart = true;
            packed = "";
            length = "".length();
            chunk = '\'';
            pos = -1;
            key = 73;
        }
        STRINGS = decoded;
    }

    public SwingTrigger() {
        super(STRINGS[1]);
        setDescription(STRINGS[3]);
    }

    /**
     * Unlike StruckTrigger, this handler does not set ignoreCancelled, so cancelled interactions
     * still fire.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerInteract(PlayerInteractEvent e) {
        int[] guard = RepeatingTrigger.getGuardArray();
        // The event's item must be present, but the item passed on is read from the main hand.
        if (e.getItem() == null) return;
        if (e.getAction() != Action.LEFT_CLICK_BLOCK && e.getAction() != Action.LEFT_CLICK_AIR) return;

        // On servers reporting version 190 or higher, the off-hand copy of the event is dropped,
        // so only main-hand events fire.
        if (MinecraftVersion.getVersionNumber() >= 190) {
            if (e.getHand() == EquipmentSlot.OFF_HAND) return;
        }
        Player p = e.getPlayer();
        ItemStack mainHandItem = p.getInventory().getItemInMainHand();

        String blockType = "";
        Location location;

        if (e.getClickedBlock() == null) {
            blockType = STRINGS[2];
            location = p.getLocation();
            if (guard == null) {
                blockType = e.getClickedBlock().getType().name();
                location = e.getClickedBlock().getLocation().add(0.5, 0.5, 0.5);
            }
        } else {
            // Adding 0.5 on each axis moves the block's corner location to its centre; for air
            // clicks the player's own location is used.
            blockType = e.getClickedBlock().getType().name();
            location = e.getClickedBlock().getLocation().add(0.5, 0.5, 0.5);
        }

        // setBlock receives the block at the resolved location, which for an air click is the
        // block at the player's position.
        executionBuilder().setAttacker(p).setAttackerMain(true).setBlock(location.getBlock())
                .processVariables(STRINGS[0] + blockType,
                        STRINGS[4] + location.getX() + "" + location.getY() + "" + location.getZ())
                .setEvent(e).setItemType(RollItemType.HAND).setItem(mainHandItem).buildAndExecute();

    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x30;
        }
        return chars;
    }

    /**
     * Same scheme as StruckTrigger.decode, but with its own seven masks.
     */
    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 26;
                    break;
                case 1:
                    mask = 108;
                    break;
                case 2:
                    mask = 32;
                    break;
                case 3:
                    mask = 119;
                    break;
                case 4:
                    mask = 66;
                    break;
                case 5:
                    mask = 99;
                    break;
                default:
                    mask = 48;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
