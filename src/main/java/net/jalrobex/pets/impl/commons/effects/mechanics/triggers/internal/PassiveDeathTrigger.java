/*
 * Runs the pet effect executions for a living entity that takes fatal damage from any cause whose
 * name contains none of three excluded substrings. There is no attacker; the dying entity is the
 * victim, and each of its inventory roll items gets one execution. Entities marked by a metadata
 * tag are skipped. On server version numbers of 1130 and up, entities holding a material named in
 * the string table in either hand are also skipped. Combos are enabled, but unlike
 * KillPlayerTrigger this handler never resets them. All texts come from STRINGS, which the static
 * block fills once.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.triggers.internal;

import net.jalrobex.pets.impl.commons.effects.actions.AdvancedTrigger;
import net.jalrobex.pets.impl.commons.effects.actions.utils.GetAllRollItems;
import net.jalrobex.pets.impl.commons.effects.actions.utils.StackItem;
import net.jalrobex.pets.impl.utils.nbt.utils.MinecraftVersion;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;

public class PassiveDeathTrigger extends AdvancedTrigger {
    /**
     * Only the static block fills this table, with seven entries that the constructor and handler
     * read by positions 0 to 6.
     */
    private static final String[] STRINGS;

    // Decodes the class's string table
    static {
        String[] decoded = new String[7];
        int index = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = ';';
        int offset = -1;
        // The chunk loop works like the one in KillPlayerTrigger: each stored chunk is followed by
        // one length char, and the second packed string is read with key 87.
        outer: while (true) {
            int key = 75;
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                String value = decode(key, toChars(chunk));
                switch (stage) {
                    case 0:
                        decoded[index++] = value;
                        if ((offset += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(offset);
                            break;
                        }
                        // This is the only assignment of the final table, made after the last
                        // chunk of the second packed string.
                        STRINGS = decoded;
                        break outer;
                    default:
                        decoded[index++] = value;
                        if ((offset += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(offset);
                            continue outer;
                        }
                        packed = "";
                        packedLength = "".length();
                        chunkLength = '\u0010';
                        offset = -1;
                        break;
                }
                key = 87;
                offset++;
                chunk = packed.substring(offset, offset + chunkLength);
                stage = 0;
            }
        }
    }

    public PassiveDeathTrigger() {
        super(STRINGS[1]);
        setComboEnabled(true);
        setDescription(STRINGS[0]);
    }

    /**
     * With HIGHEST priority and ignoreCancelled, the handler sees damage as left by lower-priority
     * listeners and skips hits that are already cancelled.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onPassiveDeath(EntityDamageEvent event) {
        // The check uses contains on the cause enum name, so any cause whose name holds one of the
        // three substrings is excluded, not just exact matches.
        if(event.getCause().name().contains(STRINGS[3]) ||
                event.getCause().name().contains(STRINGS[2]) ||
                    event.getCause().name().contains(STRINGS[6]))
            return;
        if(!(event.getEntity() instanceof LivingEntity)) return;
        if(event.getEntity().hasMetadata(STRINGS[4])) return;
        LivingEntity entity = (LivingEntity) event.getEntity();
        // The hit must bring health to zero or below. Health 2.0 with final damage 2.0 continues,
        // while final damage 1.5 returns.
        if(entity.getHealth() - event.getFinalDamage() > 0) return;

        // Below version number 1130 the hand check is skipped entirely, so held items never block
        // the trigger there.
        if(MinecraftVersion.getVersionNumber() >= 1130) {
            ItemStack main = entity.getEquipment().getItemInMainHand();
            ItemStack off = entity.getEquipment().getItemInOffHand();

            if (main.getType().name().equalsIgnoreCase(STRINGS[5]) || off.getType().name().equalsIgnoreCase(STRINGS[5]))
                return;

        }
        // Inventory roll items are used rather than main items, and setAttackerMain(false) marks
        // that the dying entity is not an attacker.
        for (StackItem item : GetAllRollItems.getInventoryItems(entity)) {
            executionBuilder()
                    .setVictim(entity)
                    .setAttackerMain(false)
                    .setEvent(event)
                    .setStackItem(item)
                    .setItemType(item.getRollItemType())
                    .setItem(item.getItem())
                    .buildAndExecute();
        }


    }

    /**
     * A chunk of exactly one char has that char XORed with 0x49. Longer chunks are returned
     * unchanged.
     */
    private static char[] toChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x49;
        }
        return chars;
    }

    /**
     * Each char is XORed with key ^ mask, where mask repeats every seven positions. The array from
     * toChars is changed in place before it is interned.
     */
    private static String decode(int key, char[] chars) {
        for (int position = 0; position < chars.length; position++) {
            int mask;
            switch (position % 7) {
                case 0:
                    mask = 120;
                    break;
                case 1:
                    mask = 53;
                    break;
                case 2:
                    mask = 103;
                    break;
                case 3:
                    mask = 76;
                    break;
                case 4:
                    mask = 123;
                    break;
                case 5:
                    mask = 65;
                    break;
                default:
                    mask = 73;
                    break;
            }
            chars[position] = (char) (chars[position] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
