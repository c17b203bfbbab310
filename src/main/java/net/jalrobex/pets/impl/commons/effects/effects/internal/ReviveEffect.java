/*
 * Implements an effect that revives the damaged entity of an entity-damage event at the spot where
 * it stood when the event fired. executeEffect captures that location at once and schedules the
 * revive through the task's damage handler. The static initializer decodes the three-entry string
 * table once, and the constructor passes those entries to the superclass.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.EffectsHandler;
import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class ReviveEffect extends AdvancedEffect {
    private static final String[] encodedStrings;
    public ReviveEffect(JavaPlugin plugin) {
        super(plugin, encodedStrings[1], encodedStrings[0], encodedStrings[2]);
    }

    @Override
    public boolean executeEffect(ExecutionTask task, LivingEntity entity, String[] args) {
        // The cast requires that the task was built from an EntityDamageEvent; any other event
        // type throws ClassCastException.
        EntityDamageEvent event = (EntityDamageEvent) task.getBuilder().getEvent();
        // The clone keeps the position as it was at damage time, independent of where the entity
        // is when the scheduled task runs.
        final Location lastLocation = event.getEntity().getLocation().clone();
        // runTask defers the revive to the next server tick, after handling of the current damage
        // event has finished.
        new BukkitRunnable() {
            @Override
            public void run() {
                task.getDamageHandler().revive(event.getEntity(), lastLocation);
            }
        }.runTask(EffectsHandler.getInstance());

        // Returns true once the revive is scheduled; the revive's own outcome is not reported
        // here.
        return true;
    }
    // Decodes the string table; each chunk is prefixed by its length.
    static {
        // Three slots, matching indices 0 to 2 read by the constructor.
        String[] decoded = new String[3];
        int index = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u0010';
        int position = -1;
        while (true) {
            position++;
            // The chunk starts one past the previous length char; the first chunk's length comes
            // from the initial chunkLength.
            String value = decryptString(80, stringToChars(packed.substring(position, position + chunkLength)));
            decoded[index++] = value;
            if ((position += chunkLength) >= packedLength) {
                break;
            }
            // The char right after a chunk gives the next chunk's length.
            chunkLength = packed.charAt(position);
        }
        encodedStrings = decoded;
    }
    /**
     * Only a chunk shorter than two chars gets an extra XOR with a fixed value; longer chunks pass
     * through unchanged.
     */
    private static char[] stringToChars(final String s) {
        final char[] charArray = s.toCharArray();
        if (charArray.length < 2) {
            charArray[0] ^= 0x73;
        }
        return charArray;
    }
    /**
     * Each char is XORed with key ^ mask, where the mask cycles through seven fixed values by i %
     * 7. For example, index 8 uses the case-1 mask. The array is modified in place, and the result
     * is interned.
     */
    private static String decryptString(int key, final char[] array) {
        for (int i = 0; i < array.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 47;
                    break;
                case 1:
                    mask = 32;
                    break;
                case 2:
                    mask = 82;
                    break;
                case 3:
                    mask = 75;
                    break;
                case 4:
                    mask = 127;
                    break;
                case 5:
                    mask = 77;
                    break;
                default:
                    mask = 115;
                    break;
            }
            array[i] = (char) (array[i] ^ (key ^ mask));
        }
        return new String(array).intern();
    }
}
