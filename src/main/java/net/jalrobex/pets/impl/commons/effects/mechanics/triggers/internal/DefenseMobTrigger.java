/*
 * Runs configured effects on a living victim's main items when a non-player living entity damages
 * it and the hit is not lethal. Guards drop non-living or tagged victims, player or non-living
 * damagers, thorns damage, lethal hits and blocked player hits that deal nothing. resetCombo is
 * then called for the victim, and one execution per item is built with the mob as attacker. The
 * strings array that supplies the name, description and metadata key is filled by the static
 * initializer at class load.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.triggers.internal;

import net.jalrobex.pets.impl.commons.effects.actions.AdvancedTrigger;
import net.jalrobex.pets.impl.commons.effects.actions.utils.GetAllRollItems;
import net.jalrobex.pets.impl.commons.effects.actions.utils.StackItem;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class DefenseMobTrigger extends AdvancedTrigger {

    public DefenseMobTrigger() {
        super(strings[1]);
        setDescription(strings[2]);
        setComboEnabled(true);
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onMobHit(EntityDamageByEntityEvent event) {
        // When null, only the first item from getMainItems executes.
        int[] flags = RepeatingTrigger.getFlags();

        if(!(event.getEntity() instanceof LivingEntity)) {
            return;
        }

        // Victims tagged with this metadata key are ignored.
        if(event.getEntity().hasMetadata(strings[0]))
            return;

        if(!(event.getDamager() instanceof LivingEntity)) {
            return;
        }

        // Player damagers are excluded, so only mobs reach the executions.
        if(event.getDamager() instanceof Player)
            return;

        if(event.getCause().equals(EntityDamageEvent.DamageCause.THORNS))
            return;

        LivingEntity damager = ((LivingEntity) event.getDamager());
        LivingEntity victim = (LivingEntity) event.getEntity();

        double healthLeft = victim.getHealth() - event.getFinalDamage();
        // Non-lethal only: 10 health and 12 final damage give -2, so nothing runs.
        if (healthLeft <= 0) return;

        // A blocking player whose final damage is 0 or less triggers nothing; one who still takes
        // 2 damage passes.
        if(victim instanceof Player && ((Player) victim).isBlocking() && event.getFinalDamage() <= 0) return;

        resetCombo(victim.getUniqueId());

        for(StackItem item : GetAllRollItems.getMainItems(victim)) {
            executionBuilder()
                    .setAttacker(damager)
                    .setVictim(victim)
                    .setStackItem(item)
                    .setAttackerMain(false)
                    .setEvent(event)
                    .setItemType(item.getRollItemType())
                    .setItem(item.getItem())
                    .buildAndExecute();

            if(flags == null)
                break;
        }

    }

    private static final String[] strings;
    static {
        String[] strArray = new String[3];
        int n = 0;
        String string = "";
        int n2 = string.length();
        char c = '\t';
        int n3 = -1;
        while (true) {
            // Every segment is decoded with key 'D'; the first length is 9 and each later length
            // is the char right after the previous segment.
            strArray[n++] = decodeString('D', toXorChars(string.substring(++n3, n3 + c)));
            // Stops once the cursor passes the end, so exactly one slot is written per segment.
            if ((n3 += c) >= n2) {
                break;
            }
            c = string.charAt(n3);
        }
        strings = strArray;
    }

    private static char[] toXorChars(String xor){
        final char[] chars = xor.toCharArray();
        if(chars.length < 2)
            chars[0] = (char) ((int) chars[0] ^ 126);
        return chars;
    }

    private static String decodeString(int val, char[] chars){
        final char[] value = chars;

        for( int i = 0, length = value.length; i < length; i++)
            value[i] = (char) ((int) value[i] ^ val ^ remember(i));

        return new String(value).intern();

    }

    private static int remember(int current){
        // Seven fixed values repeat by index, so index 7 reuses index 0's 49.
        int iMod = current%7;
        if(iMod == 0){
            return 49;
        } else if(iMod == 1){
            return 51;
        } else if(iMod == 2){
            return 27;
        } else if(iMod == 3){
            return 116;
        } else if(iMod == 4){
            return 37;
        } else if(iMod == 5){
            return 4;
        } else {
            return 126;
        }
    }
}
