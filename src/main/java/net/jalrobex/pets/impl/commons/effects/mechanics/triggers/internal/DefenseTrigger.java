/*
 * Fires defensive effects when a player directly damages a living entity, running one execution
 * per roll item the victim carries with the attacking player passed as attacker. The handler
 * rejects armor stands, marked victims, thorns, lethal hits and blocked hits. It resets the
 * victim's combo before the cause and blocking checks, so those two checks can return after the
 * reset. Names, metadata keys and the cause name come from a decoded string table built in the
 * static initializer.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.triggers.internal;

import net.jalrobex.pets.impl.commons.effects.actions.AdvancedTrigger;
import net.jalrobex.pets.impl.commons.effects.actions.utils.GetAllRollItems;
import net.jalrobex.pets.impl.commons.effects.actions.utils.StackItem;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class DefenseTrigger extends AdvancedTrigger {

    public DefenseTrigger() {
        super(DefenseTrigger.defenseTriggerStrings[4]);
        setDescription(DefenseTrigger.defenseTriggerStrings[0]);
        setComboEnabled(true);
    }

    /**
     * Runs late and skips cancelled events, so final damage includes changes made by earlier
     * handlers.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void playerHitPlayer(EntityDamageByEntityEvent e) {
        if (!(e.getEntity() instanceof LivingEntity))
            return;
        if (e.getEntity() instanceof ArmorStand) return;
        if(e.getEntity().hasMetadata(DefenseTrigger.defenseTriggerStrings[1]))
            return;
        // Only direct player damage qualifies; projectiles and other damagers return here.
        if(!(e.getDamager() instanceof Player))
            return;
        if(e.getCause().equals(EntityDamageEvent.DamageCause.THORNS))
            return;
        LivingEntity victim = (LivingEntity) e.getEntity();
        Player attacker = (Player) e.getDamager();

        // Hits that would kill are skipped: 4.0 health and 4.0 final damage gives 0, which
        // returns, while 5.0 health leaves 1.0 and continues.
        if((victim.getHealth() - e.getFinalDamage()) <= 0) return;
        resetCombo(victim.getUniqueId());
        // Same decoded-cause and victim-marker filter as the projectile defense trigger.
        if(e.getCause().name().equalsIgnoreCase(DefenseTrigger.defenseTriggerStrings[2])){
            if(victim.hasMetadata(DefenseTrigger.defenseTriggerStrings[3])){
                return;
            }
        }
        if(victim instanceof Player){
            if(((Player)victim).isBlocking()){
                if(e.getFinalDamage() <= 0){
                    return;
                }
            }
        }


        // setAttackerMain(false) together with the victim's main roll items makes the defender's
        // items the source of each execution.
        for (StackItem item : GetAllRollItems.getMainItems(victim)) {
            executionBuilder()
                    .setAttacker(attacker)
                    .setVictim(victim)
                    .setStackItem(item)
                    .setAttackerMain(false)
                    .setEvent(e)
                    .setItemType(item.getRollItemType())
                    .setItem(item.getItem())
                    .buildAndExecute();
        }
    }

    private static final String[] defenseTriggerStrings;
    // decodes two length-prefixed encrypted segments, each with its own key
    static {
        // Five slots filled across both segments in order: the first segment starts with a 46-char
        // chunk under key 92, the second with a 13-char chunk under key 116, and each later chunk
        // length is read from the char just before it.
        String[] newStringStor = new String[5];
        int stringStor = 0;
        String data = "";
        int intLength = data.length();
        int chunkLength = 46;
        int i = -1;
        while (true) {
            i++;
            newStringStor[stringStor++] = decodeChunk(92, data.substring(i, i + chunkLength));
            i += chunkLength;
            if (i >= intLength) {
                break;
            }
            chunkLength = data.charAt(i);
        }
        data = "";
        intLength = data.length();
        chunkLength = 13;
        i = -1;
        while (true) {
            i++;
            newStringStor[stringStor++] = decodeChunk(116, data.substring(i, i + chunkLength));
            i += chunkLength;
            if (i >= intLength) {
                break;
            }
            chunkLength = data.charAt(i);
        }
        defenseTriggerStrings = newStringStor;
    }

    /**
     * Position-cycled XOR over seven constants combined with the key, an extra 0x70 XOR for
     * one-char chunks, then interned.
     */
    private static String decodeChunk(int key, String chunk) {
        char[] dataChar = chunk.toCharArray();
        if (dataChar.length < 2){
            dataChar[0] ^= 0x70;
        }
        for (int y = 0; y < dataChar.length; y++) {
            dataChar[y] = (char)((int)dataChar[y] ^ (key ^ (y % 7 == 0 ? 9 : y % 7 == 1 ? 69 : y % 7 == 2 ? 93 : y % 7 == 3 ? 47 : y % 7 == 4 ? 107 : y % 7 == 5 ? 58 : 112)));
        }
        return new String(dataChar).intern();
    }

}
