/*
 * Runs configured effects on a living victim's main items when a projectile fired by a non-player
 * living shooter hurts it without killing it. Each damage event passes a chain of guards, then
 * resetCombo is called for the victim and one execution is built per item from
 * GetAllRollItems.getMainItems, with the shooter as attacker and two variables for hit height and
 * projectile kind. The trigger's name and texts come from the strings array, which the static
 * initializer fills at class load, before the constructor can read it.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.triggers.internal;

import net.jalrobex.pets.impl.commons.effects.actions.AdvancedTrigger;
import net.jalrobex.pets.impl.commons.effects.actions.utils.GetAllRollItems;
import net.jalrobex.pets.impl.commons.effects.actions.utils.StackItem;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.projectiles.ProjectileSource;

public class DefenseMobProjectileTrigger extends AdvancedTrigger {

    public DefenseMobProjectileTrigger() {
        super(strings[2]);
        setDescription(strings[5]);
        setComboEnabled(true);
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onProjectileHitEvent(EntityDamageByEntityEvent event) {
        // Read once per event; when it is null the loop stops after the first item, otherwise
        // every main item runs.
        int[] flags = RepeatingTrigger.getFlags();
        if(!(event.getDamager() instanceof Projectile))
            return;

        Projectile projectile = (Projectile) event.getDamager();
        ProjectileSource shooter = projectile.getShooter();
        // A non-living or null shooter fails this check, and the Player check below leaves only
        // mob shooters.
        if(!(shooter instanceof LivingEntity))
            return;

        if(shooter instanceof Player)
            return;

        if(!(event.getEntity() instanceof LivingEntity)) {
            return;
        }

        // Victims carrying this metadata key are skipped entirely.
        if(event.getEntity().hasMetadata(strings[0]))
            return;

        if(event.getCause().equals(EntityDamageEvent.DamageCause.THORNS))
            return;

        LivingEntity victim = (LivingEntity) event.getEntity();
        double healthLeft = victim.getHealth() - event.getFinalDamage();
        // Only non-lethal hits go on: 6 health and 6 final damage give 0, so nothing runs.
        if (healthLeft <= 0) return;

        resetCombo(victim.getUniqueId());

        // Projectile at 65.6 over a victim at 64.0 gives 1.6, above 1.45, so true; the flag
        // reaches processVariables as text.
        boolean above = projectile.getLocation().getY()-victim.getLocation().getY() > 1.45;
        for(StackItem item : GetAllRollItems.getMainItems(victim)) {
            executionBuilder()
                .setAttacker((LivingEntity) shooter)
                .setVictim(victim)
                .setStackItem(item)
                .setAttackerMain(false)
                .processVariables(strings[6]+above,
                    strings[3]+ (projectile instanceof Arrow ? strings[4] : strings[1]))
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
        // Seven slots, filled in order; n counts decoded segments.
        String[] strArray = new String[7];
        int n = 0;
        String string = "";
        int n2 = string.length();
        char c = '\t';
        int n3 = -1; outerloop:
        while (true) {
            char c2 = '8';
            // c is the length of the segment starting just after n3; the char right after each
            // segment gives the next length.
            String part = string.substring(++n3, n3 + c);
            int state = -1;
            while (true) {
                String decoded = decodeString(c2, toXorChars(part));
                switch (state) {
                    case 0: {
                        strArray[n++] = decoded;
                        // In the second block, reaching its end finishes the whole initializer.
                        if ((n3 += c) >= n2) {
                            break outerloop;
                        }
                        c = string.charAt(n3);
                        break;
                    }
                    default: {
                        strArray[n++] = decoded;
                        // Segments remain in this block, so restart with the first key; otherwise
                        // reset the cursor onto the second block and read it with key 'Q'.
                        if ((n3 += c) < n2) {
                            c = string.charAt(n3);
                            continue outerloop;
                        }
                        string = "";
                        n2 = string.length();
                        c = '9';
                        n3 = -1;
                        break;
                    }
                }
                // the second encoded block is decoded with another key
                c2 = 'Q';
                part = string.substring(++n3, n3 + c);
                state = 0;
            }
        }
        strings = strArray;
    }

    private static char[] toXorChars(String xor){
        final char[] chars = xor.toCharArray();
        // A one-char segment gets an extra XOR with 45, the value remember returns when the index
        // mod 7 is 6.
        if(chars.length < 2)
            chars[0] = (char) ((int) chars[0] ^ 45);
        return chars;
    }

    private static String decodeString(int val, char[] chars){
        final char[] value = chars;

        // Each char is XORed with the key and a value cycling by index mod 7, so index 8 uses
        // remember(1), 124; the passed array is overwritten in place.
        for( int i = 0, length = value.length; i < length; i++)
            value[i] = (char) ((int) value[i] ^ val ^ remember(i));

        return new String(value).intern();

    }

    private static int remember(int current){
        int iMod = current%7;
        if(iMod == 0){
            return 100;
        } else if(iMod == 1){
            return 124;
        } else if(iMod == 2){
            return 69;
        } else if(iMod == 3){
            return 15;
        } else if(iMod == 4){
            return 50;
        } else if(iMod == 5){
            return 9;
        } else {
            return 45;
        }
    }
}
