/*
 * Runs effects each time an entity shoots a bow, with no filtering on shooter or target. A static
 * initializer decodes a three-entry string table that gives the trigger's name, description and
 * the prefix of the force variable passed to each execution.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.triggers.internal;

import net.jalrobex.pets.impl.commons.effects.actions.AdvancedTrigger;
import net.jalrobex.pets.impl.commons.effects.actions.utils.RollItemType;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityShootBowEvent;

public class BowFireTrigger extends AdvancedTrigger {
    private static final String[] messages;

    // Decodes the XOR-obfuscated string table
    static {
        String[] decoded = new String[3];
        int index = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '\u001b';
        int position = -1;
        while (true) {
            position++;
            String value = decode(115, toChars(data.substring(position, position + chunkLength)));
            decoded[index++] = value;
            if ((position += chunkLength) >= dataLength) {
                break;
            }
            chunkLength = data.charAt(position);
        }
        messages = decoded;
    }

    public BowFireTrigger() {
        super(messages[2]);
        setDescription(messages[0]);
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onShoot(EntityShootBowEvent event) {
        LivingEntity shooter = event.getEntity();
        // Runs once per shot, with no per-item loop: the hand used picks the item type and the bow
        // itself is the item. The force float is appended by string concatenation, so a force of
        // 1.0 gives the prefix followed by "1.0".
        executionBuilder()
                .setAttacker(shooter)
                .setAttackerMain(true)
                .setEvent(event)
                .setItemType(RollItemType.getFromEquipment(event.getHand()))
                .setItem(event.getBow())
                .processVariables(messages[1] + event.getForce())
                .buildAndExecute();
    }

    /**
     * A one-character chunk is XORed with 0x72 before decode; longer chunks are left as read.
     */
    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x72;
        }
        return chars;
    }

    /**
     * XORs each char with key ^ mask, the mask chosen by i % 7 from seven values, then interns the
     * resulting string.
     */
    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 41;
                    break;
                case 1:
                    mask = 95;
                    break;
                case 2:
                    mask = 119;
                    break;
                case 3:
                    mask = 80;
                    break;
                case 4:
                    mask = 68;
                    break;
                case 5:
                    mask = 44;
                    break;
                default:
                    mask = 114;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
