/*
 * Runs the pet effect executions when a player takes a hit that will kill them, coming either from
 * a living entity or from an arrow shot by one. The handler looks only at damage events that are
 * still uncancelled at the highest priority. It drops hits marked by a metadata tag, thorns
 * damage, hits that leave health above zero, and blocked hits with no final damage. It also drops
 * hits when the victim holds a material named in the string table in either hand. Otherwise it
 * resets the victim's combo and builds one execution for each main roll item of the killer. The
 * constructor and handler read their texts from STRINGS, which the static block fills once through
 * toChars and decode.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.triggers.internal;

import net.jalrobex.pets.impl.commons.effects.actions.AdvancedTrigger;
import net.jalrobex.pets.impl.commons.effects.actions.utils.GetAllRollItems;
import net.jalrobex.pets.impl.commons.effects.actions.utils.StackItem;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;

public class KillPlayerTrigger extends AdvancedTrigger {
    /**
     * Only the static block assigns this table; the constructor and handler read it by fixed
     * positions 0 to 3, so the entry order must match those indices.
     */
    private static final String[] STRINGS;

    // Decodes the class's string table
    static {
        String[] decoded = new String[4];
        int index = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = '\u0010';
        int offset = -1;
        // Each pass cuts a chunk of chunkLength chars and decodes it with the current key. The
        // first char after that chunk becomes the next chunk's length. The default stage switches
        // to a second packed string with key 10, and stage 0 publishes the array when that string
        // runs out.
        outer: while (true) {
            int key = 124;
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
                        // As a static final field, STRINGS can be assigned only once, here, after
                        // the last chunk is stored.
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
                        chunkLength = '\t';
                        offset = -1;
                        break;
                }
                key = 10;
                offset++;
                chunk = packed.substring(offset, offset + chunkLength);
                stage = 0;
            }
        }
    }

    public KillPlayerTrigger() {
        super(STRINGS[3]);
        setDescription(STRINGS[1]);
        // Combos are enabled so that the resetCombo call in the handler affects this trigger's
        // combo tracking.
        setComboEnabled(true);
    }

    /**
     * With HIGHEST priority and ignoreCancelled, the handler runs after lower-priority listeners
     * and only if none of them cancelled the hit.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onPlayerKill(EntityDamageByEntityEvent event) {
        if(!(event.getEntity() instanceof Player)) return;
        if(event.getEntity().hasMetadata(STRINGS[2])) return;
        // A damager that is not itself living passes only if it is an arrow whose shooter is a
        // LivingEntity.
        if(!(event.getDamager() instanceof LivingEntity)) {
            if (!(event.getDamager() instanceof Arrow)) return;
            if (!(((Arrow) event.getDamager()).getShooter() instanceof LivingEntity)) return;
        }

        if(event.getCause().equals(EntityDamageEvent.DamageCause.THORNS)) return;
        // The cast of the shooter is valid because the arrow branch above already required a
        // LivingEntity shooter.
        LivingEntity killer = event.getDamager() instanceof Arrow ?
                (LivingEntity) ((Arrow) event.getDamager()).getShooter() :
                ((LivingEntity) event.getDamager());

        if(killer == null) return;

        Player dead = (Player) event.getEntity();

        // Only fatal hits go on. With health 4.0 and final damage 3.5, 0.5 remains and the handler
        // returns. With final damage 4.0, 0.0 remains and it proceeds.
        if(dead.getHealth() - event.getFinalDamage() > 0.00) return;

        if(dead.isBlocking() && event.getFinalDamage() <= 0)
            return;

        ItemStack main = dead.getEquipment().getItemInMainHand();
        ItemStack off = dead.getEquipment().getItemInOffHand();

        // The material name is compared case-insensitively against STRINGS[0] for both hands, and
        // a match in either hand ends the handler.
        if(main.getType().name().equalsIgnoreCase(STRINGS[0]) ||
                off.getType().name().equalsIgnoreCase(STRINGS[0]))
            return;

        // The victim's combo is reset before any of the killer's executions run.
        resetCombo(dead.getUniqueId());

        // Each main roll item of the killer gets its own execution, with the killer as attacker,
        // the dying player as victim and that item's stack and roll type.
        for (StackItem item : GetAllRollItems.getMainItems(killer)) {
            executionBuilder()
                    .setAttacker(killer)
                    .setVictim((Player) event.getEntity())
                    .setAttackerMain(true)
                    .setEvent(event)
                    .setStackItem(item)
                    .setItemType(item.getRollItemType())
                    .setItem(item.getItem())
                    .buildAndExecute();
        }



    }

    /**
     * A chunk of exactly one char has that char XORed with 0x59. Longer chunks come back
     * unchanged, and decode then rewrites the returned array in place.
     */
    private static char[] toChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x59;
        }
        return chars;
    }

    /**
     * Each char is XORed with key ^ mask, where mask cycles through seven fixed values by position
     * % 7. Interning makes equal results share one String instance.
     */
    private static String decode(int key, char[] chars) {
        for (int position = 0; position < chars.length; position++) {
            int mask;
            switch (position % 7) {
                case 0:
                    mask = 97;
                    break;
                case 1:
                    mask = 56;
                    break;
                case 2:
                    mask = 49;
                    break;
                case 3:
                    mask = 8;
                    break;
                case 4:
                    mask = 29;
                    break;
                case 5:
                    mask = 30;
                    break;
                default:
                    mask = 89;
                    break;
            }
            chars[position] = (char) (chars[position] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

}
