package net.jalrobex.pets.impl.commons.effects.mechanics.triggers.internal;

import net.jalrobex.pets.impl.commons.effects.actions.AdvancedTrigger;
import net.jalrobex.pets.impl.commons.effects.actions.utils.GetAllRollItems;
import net.jalrobex.pets.impl.commons.effects.actions.utils.RollItemType;
import net.jalrobex.pets.impl.commons.effects.actions.utils.StackItem;
import net.jalrobex.pets.impl.utils.ASManager;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class DeathTrigger extends AdvancedTrigger {

    public DeathTrigger() {
        super(strings[3]);
        setComboEnabled(true);
        setDescription(strings[2]);
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onDeath(EntityDamageByEntityEvent event) {
        int[] flags = RepeatingTrigger.getFlags();

        if(event.getCause().name().contains(strings[0]))
            return;

        if(!(event.getEntity() instanceof LivingEntity)) {
            return;
        }

        if(!(event.getDamager() instanceof LivingEntity)) {
            return;
        }

        if(event.getEntity().hasMetadata(strings[1]))
            return;

        if(event.getCause().equals(EntityDamageEvent.DamageCause.THORNS))
            return;

        LivingEntity damager = ((LivingEntity) event.getDamager());
        LivingEntity victim = (LivingEntity) event.getEntity();
        double healthLeft = victim.getHealth() - event.getFinalDamage();

        if(healthLeft > 0)
            return;

        // Has Totem of undying, do not execute a death
        if(victim instanceof Player && ASManager.hasTotem((Player) victim))
            return;

        for(StackItem item : GetAllRollItems.getInventoryItems(victim)) {
            boolean soulOnly = item.rollItemType.equals(RollItemType.OTHER);
            executionBuilder()
                .setAttacker(damager)
                .setVictim(victim)
                .setStackItem(item)
                .setAttackerMain(false)
                .setEvent(event)
                .setItemType(item.getRollItemType())
                .setItem(item.getItem())
                .setSoulboundOnly(soulOnly)
                .buildAndExecute();

            if(flags == null)
                break;
        }
    }

    private static final String[] strings;
    static {
        String[] strArray = new String[4];
        int n = 0;
        String string = "";
        int n2 = string.length();
        char c = '\u0006';
        int n3 = -1; outerloop:
        while (true) {
            char c2 = 'K';
            String part = string.substring(++n3, n3 + c);
            int state = -1;
            while (true) {
                String decoded = decodeString(c2, toXorChars(part));
                switch (state) {
                    case 0: {
                        strArray[n++] = decoded;
                        if ((n3 += c) >= n2) {
                            break outerloop;
                        }
                        c = string.charAt(n3);
                        break;
                    }
                    default: {
                        strArray[n++] = decoded;
                        if ((n3 += c) < n2) {
                            c = string.charAt(n3);
                            continue outerloop;
                        }
                        string = "";
                        n2 = string.length();
                        c = '\u001e';
                        n3 = -1;
                        break;
                    }
                }
                // the second encoded block is decoded with another key
                c2 = 'x';
                part = string.substring(++n3, n3 + c);
                state = 0;
            }
        }
        strings = strArray;
    }

    private static char[] toXorChars(String xor){
        final char[] chars = xor.toCharArray();
        if(chars.length < 2)
            chars[0] = (char) ((int) chars[0] ^ 114);
        return chars;
    }

    private static String decodeString(int val, char[] chars){
        final char[] value = chars;

        for( int i = 0, length = value.length; i < length; i++)
            value[i] = (char) ((int) value[i] ^ val ^ remember(i));

        return new String(value).intern();

    }

    private static int remember(int current){
        int iMod = current%7;
        if(iMod == 0){
            return 107;
        } else if(iMod == 1){
            return 97;
        } else if(iMod == 2){
            return 50;
        } else if(iMod == 3){
            return 87;
        } else if(iMod == 4){
            return 18;
        } else if(iMod == 5){
            return 25;
        } else {
            return 114;
        }
    }
}
