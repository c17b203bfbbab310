/*
 * Runs effects when a player takes damage from a living damager, the counterpart of the mob
 * trigger with the player check reversed. A static initializer builds a five-entry string table
 * with toChars and decode; its entries give the trigger name and description, two metadata keys
 * and a damage-cause name used as filters. A hit that passes every check calls addCombo for the
 * damager and then builds and runs one execution per main roll item, leaving out offhand items.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.triggers.internal;

import net.jalrobex.pets.impl.commons.effects.actions.AdvancedTrigger;
import net.jalrobex.pets.impl.commons.effects.actions.utils.GetAllRollItems;
import net.jalrobex.pets.impl.commons.effects.actions.utils.RollItemType;
import net.jalrobex.pets.impl.commons.effects.actions.utils.StackItem;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class AttackTrigger extends AdvancedTrigger {
    private static final String[] messages;

    // Decodes the XOR-obfuscated string table, read from two packed sources
    static {
        String[] decoded = new String[5];
        int index = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '\r';
        int position = -1;
        // Chunks are length-prefixed: position++ skips the length char, the chunk is decoded, and
        // position += chunkLength points at the next length char. With chunkLength '\r' (13) the
        // first chunk is substring(0, 13) and the next length sits at index 13.
        outer:
        while (true) {
            int key = 114;
            position++;
            String chunk = data.substring(position, position + chunkLength);
            int stage = -1;
            // Stage -1 covers the first source with key 114; when it runs out the default branch
            // loads the second source and stage 0 carries on with key 110 until that ends and the
            // table is stored.
            while (true) {
                String value = decode(key, toChars(chunk));
                switch (stage) {
                    case 0:
                        decoded[index++] = value;
                        if ((position += chunkLength) < dataLength) {
                            chunkLength = data.charAt(position);
                            break;
                        }
                        messages = decoded;
                        break outer;
                    default:
                        decoded[index++] = value;
                        if ((position += chunkLength) < dataLength) {
                            chunkLength = data.charAt(position);
                            continue outer;
                        }
                        data = "";
                        dataLength = "".length();
                        // '\'' is 39, the first chunk length of the second source, and position -1
                        // makes the next increment start at index 0.
                        chunkLength = '\'';
                        position = -1;
                        break;
                }
                key = 110;
                position++;
                chunk = data.substring(position, position + chunkLength);
                stage = 0;
            }
        }
    }

    /**
     * Combo is switched on so the handler's addCombo call counts toward this trigger.
     */
    public AttackTrigger() {
        super(messages[4]);
        setDescription(messages[3]);
        setComboEnabled(true);
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onAttack(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof LivingEntity)) return;
        // Only players are accepted; non-player victims are left to the mob trigger.
        if (!(event.getEntity() instanceof Player)) return;
        if (event.getEntity().hasMetadata(messages[2])) return;
        if (!(event.getDamager() instanceof LivingEntity)) return;
        if (event.getEntityType().equals(EntityType.ARMOR_STAND)) return;

        // Thorns damage is dropped so reflected damage does not start effects of its own.
        if (event.getCause().equals(EntityDamageEvent.DamageCause.THORNS)) return;

        LivingEntity damager = ((LivingEntity) event.getDamager());
        LivingEntity victim = ((LivingEntity) event.getEntity());

        // The hit is skipped only when the cause name matches ignoring case and the victim also
        // carries the metadata key.
        if (event.getCause().name().equalsIgnoreCase(messages[1]) && victim.hasMetadata(messages[0])) {
            return;
        }

        addCombo(damager.getUniqueId());

        // Offhand items are skipped, so one hit runs effects for each remaining main item, or none
        // if the list is empty.
        for (StackItem stackItem : GetAllRollItems.getMainItems(damager)) {
            if (stackItem.getRollItemType() == RollItemType.OFFHAND) continue;

            executionBuilder()
                    .setAttacker(damager).setVictim(victim)
                    .setAttackerMain(true).setStackItem(stackItem).setEvent(event)
                    .setItemType(stackItem.getRollItemType()).setItem(stackItem.getItem())
                    .buildAndExecute();
        }
    }

    /**
     * Only single-character chunks are XORed with 0x74 here; longer ones are returned as they are.
     */
    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x74;
        }
        return chars;
    }

    /**
     * Applies key ^ mask to each char, the mask chosen by i % 7 from seven values, and interns the
     * result so repeated strings share one instance.
     */
    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 38;
                    break;
                case 1:
                    mask = 24;
                    break;
                case 2:
                    mask = 125;
                    break;
                case 3:
                    mask = 59;
                    break;
                case 4:
                    mask = 2;
                    break;
                case 5:
                    mask = 91;
                    break;
                default:
                    mask = 116;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
