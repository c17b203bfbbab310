/*
 * Makes a melee-style hit bypass armour protection. The effect reads the EntityDamageByEntityEvent
 * from the task's builder, hands the event's damage to the task's damage handler through
 * damageIgnoringArmor, and then zeroes the event's own damage so the hit is not applied a second
 * time. If either the damager or the victim is not a LivingEntity, it returns false and leaves the
 * event unchanged.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class IgnoreArmorProtectionEffect extends AdvancedEffect {
    private static final String[] decodedStrings;

    /**
     * Uses string table entries 0, 1 and 2 in their natural order.
     */
    public IgnoreArmorProtectionEffect(JavaPlugin plugin) {
        super(plugin,
                decodedStrings[0],
                decodedStrings[1],
                decodedStrings[2]

        );
    }

    // Decodes the obfuscated string table.
    static {
        String[] strings = new String[3];
        int count = 0;
        String encoded = "";
        int length = "".length();
        // Sets the length of the first chunk; each later length comes from the character after the
        // previous chunk.
        char chunkLength = '\u0017';
        int position = -1;
        while (true) {
            position++;
            String decoded = decode(91, prepareChars(encoded.substring(position, position + chunkLength)));
            strings[count++] = decoded;
            if ((position += chunkLength) >= length) {
                break;
            }
            chunkLength = encoded.charAt(position);
        }
        decodedStrings = strings;
    }

    @Override
    public boolean executeEffect(ExecutionTask executionTask, LivingEntity livingEntity, String[] argumentList) {
        // This requires the builder's event to be an EntityDamageByEntityEvent; any other event
        // type makes this cast throw ClassCastException.
        EntityDamageByEntityEvent event = (EntityDamageByEntityEvent) executionTask.getBuilder().getEvent();
        Entity damager = event.getDamager();
        if (!(damager instanceof LivingEntity)) return false;
        if (!(event.getEntity() instanceof LivingEntity)) return false;
        LivingEntity attacker = (LivingEntity) damager;
        LivingEntity target = (LivingEntity) event.getEntity();

        // The damage is read before setDamage(0) runs below, so this call must stay first. The
        // target is passed in both of the first two positions.
        executionTask.getDamageHandler().damageIgnoringArmor(target, target, attacker,
                event.getDamage());

        // Zeroing the event stops the armour-reduced vanilla damage from being added on top of the
        // damage applied just above.
        event.setDamage(0);
        return true;
    }

    /**
     * A one-character chunk gets this extra XOR before decode.
     */
    private static char[] prepareChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x2e;
        }
        return chars;
    }

    /**
     * Each character is XORed with seed ^ key, with key cycling every seven positions, and the
     * result is interned.
     */
    private static String decode(int seed, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 7) {
                case 0:
                    key = 103;
                    break;
                case 1:
                    key = 49;
                    break;
                case 2:
                    key = 21;
                    break;
                case 3:
                    key = 87;
                    break;
                case 4:
                    key = 124;
                    break;
                case 5:
                    key = 68;
                    break;
                default:
                    key = 46;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (seed ^ key));
        }
        return new String(chars).intern();
    }
}
