/*
 * Runs the advanced-trigger pipeline when a living entity takes lightning damage, once for each
 * main roll item the entity carries. The static block fills the string table. The constructor uses
 * it for the trigger's name and description. onDamage filters the event, then builds one execution
 * per stack item, with the struck entity as victim.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.triggers.internal;

import net.jalrobex.pets.impl.commons.effects.actions.AdvancedTrigger;
import net.jalrobex.pets.impl.commons.effects.actions.utils.GetAllRollItems;
import net.jalrobex.pets.impl.commons.effects.actions.utils.StackItem;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageEvent;

public class StruckTrigger extends AdvancedTrigger {
    /**
     * Three entries: index 2 names the trigger, index 1 describes it, and index 0 is a metadata
     * key that exempts an entity.
     */
    private static final String[] STRINGS;

    // Decodes the packed string table.
    static {
        String[] decoded = new String[3];
        int index = 0;
        String packed = "";
        int length = "".length();
        char chunk = '\t';
        int pos = -1;
        // After the first entry, each entry's length is read from the character just before it;
        // the loop stops once pos reaches the packed length.
        while (true) {
            pos++;
            decoded[index++] = decode(105, toChars(packed.substring(pos, pos + chunk)));
            if ((pos += chunk) >= length) {
                break;
            }
            chunk = packed.charAt(pos);
        }
        STRINGS = decoded;
    }

    public StruckTrigger() {
        super(STRINGS[2]);
        setDescription(STRINGS[1]);
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onDamage(EntityDamageEvent event) {
        int[] guard = RepeatingTrigger.getGuardArray();
        // ignoreCancelled also drops events that an earlier handler cancelled.
        if (event.getCause() != EntityDamageEvent.DamageCause.LIGHTNING) return;
        if (!(event.getEntity() instanceof LivingEntity)) return;
        if (event.getEntity().hasMetadata(STRINGS[0])) return;
        LivingEntity entity = (LivingEntity) event.getEntity();
        // Each stack item gets its own execution sharing the same event, so one strike can run
        // several items' effects.
        for (StackItem stackItem : GetAllRollItems.getMainItems(entity)) {
            executionBuilder().setVictim(entity)
                    .setAttackerMain(false)
                    .setEvent(event)
                    .setStackItem(stackItem)
                    .setItemType(stackItem.getRollItemType())
                    .setItem(stackItem.getItem())
                    .buildAndExecute();
            // When getGuardArray returned null, only the first item is processed.
            if (guard == null) {
                break;
            }
        }
    }

    /**
     * Only single-character strings get this extra XOR before decode runs.
     */
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x6e;
        }
        return chars;
    }

    /**
     * XORs each char with key ^ a mask chosen by position modulo 7, so the masks repeat every
     * seven characters; the result is interned.
     */
    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 84;
                    break;
                case 1:
                    mask = 103;
                    break;
                case 2:
                    mask = 83;
                    break;
                case 3:
                    mask = 22;
                    break;
                case 4:
                    mask = 74;
                    break;
                case 5:
                    mask = 39;
                    break;
                default:
                    mask = 110;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
