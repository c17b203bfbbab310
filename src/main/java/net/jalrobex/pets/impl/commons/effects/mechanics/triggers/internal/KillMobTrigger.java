/*
 * Runs the trigger's execution when a non-player entity dies from damage dealt by another entity,
 * treating the killer as attacker and the dead entity as victim. The handler rejects players,
 * entities carrying a specific metadata key, and deaths whose last damage was not caused by an
 * entity. It then resolves the killer either directly or through an arrow's shooter. Each of the
 * killer's main items feeds the inherited execution builder along with a dropped-experience
 * variable. The static initializer decodes four strings from two sources with different keys.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.triggers.internal;

import net.jalrobex.pets.impl.commons.effects.actions.AdvancedTrigger;
import net.jalrobex.pets.impl.commons.effects.actions.utils.GetAllRollItems;
import net.jalrobex.pets.impl.commons.effects.actions.utils.StackItem;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;

public class KillMobTrigger extends AdvancedTrigger {

    private static final String[] strings;
    public KillMobTrigger() {
        super(strings[2]);
        setDescription(strings[3]);
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onMobDeath(EntityDeathEvent event) {
        // Captured before any checks, since it also decides whether arrow kills count.
        int[] repeatState = RepeatingTrigger.getRepeatState();
        if (event.getEntity() instanceof Player) {
            return;
        }

        // Deaths of entities tagged with the metadata key at strings[0] are ignored.
        if (event.getEntity().hasMetadata(strings[0])) {
            return;
        }

        EntityDamageEvent lastDamage = event.getEntity().getLastDamageCause();

        // A null last cause also fails this check, so deaths with no recorded damage are skipped.
        if (!(lastDamage instanceof EntityDamageByEntityEvent))
            return;

        Entity damagerEntity = ((EntityDamageByEntityEvent)lastDamage).getDamager();

        LivingEntity damager;

        // A living damager is used directly, and for an arrow its shooter is used; any other
        // damager ends the handler.
        if (damagerEntity instanceof LivingEntity) {
            damager = (LivingEntity)damagerEntity;
        } else if (damagerEntity instanceof Arrow) {
            if (!(((Arrow) damagerEntity).getShooter() instanceof LivingEntity)) return;
            // Arrow kills proceed only while a repeat state exists.
            if (repeatState == null) return;
            damager = (LivingEntity) ((Arrow) damagerEntity).getShooter();
        } else return;

        LivingEntity entity = event.getEntity();

        if (damager == null)
            return;

        if (damager.isDead() || !damager.isValid())
            return;

        // The killer may be any LivingEntity, not only a player, so the items come from whatever
        // getMainItems returns for it.
        for (StackItem item : GetAllRollItems.getMainItems(damager)) {

            executionBuilder()
                    .setAttacker(damager)
                    .setVictim(entity)
                    .processVariables(strings[1] + event.getDroppedExp())
                    .setAttackerMain(true)
                    .setEvent(event)
                    .setStackItem(item)
                    .setItemType(item.getRollItemType())
                    .setItem(item.getItem())
                    .buildAndExecute();

            // Without a repeat state, the loop stops after one execution.
            if (repeatState == null) break;
        }
    }
    /**
     * Copies the segment; a single-char segment is XORed with 51 first.
     */
    private static char[] prepareKey(String skParamString) {
        char[] chars = skParamString.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 51;
        }
        return chars;
    }

    private static String decodeString(int key, char[] encryptedChars) {
        for (int i = 0, l = encryptedChars.length; i < l; i++) {
            // The mask for index i is the key passed in, XORed with the case value for i % 7, so
            // the same table serves both sources.
            encryptedChars[i] ^= (key ^ (switch (i % 7) {
                case 0 -> 29;
                case 1 -> 2;
                case 2 -> 74;
                case 3 -> 7;
                case 4 -> 36;
                case 5 -> 22;
                default -> 51;
            }));
        }
        return new String(encryptedChars).intern();
    }
    static {
        String[] decryptedStrings = new String[4];
        int decryptedStringsIndex = 0;
        // Each segment is prefixed by its length; two source strings are read with different keys
        String chars = "";
        int charsLength = chars.length();
        // The first source's opening segment is 9 chars and is decoded with key 24; each later
        // length is read from the char after the previous segment.
        int segmentLength = 9;
        int position = -1;
        while (true) {
            position++;
            decryptedStrings[decryptedStringsIndex++] = decodeString(24, prepareKey(chars.substring(position, position + segmentLength)));
            if ((position += segmentLength) >= charsLength) {
                break;
            }
            segmentLength = chars.charAt(position);
        }
        // The second source starts from position -1 again with its own first length of 8 and key
        // 8, appending after the first source's entries.
        chars = "";
        charsLength = chars.length();
        segmentLength = 8;
        position = -1;
        while (true) {
            position++;
            decryptedStrings[decryptedStringsIndex++] = decodeString(8, prepareKey(chars.substring(position, position + segmentLength)));
            if ((position += segmentLength) >= charsLength) {
                break;
            }
            segmentLength = chars.charAt(position);
        }
        strings = decryptedStrings;
    }
}
