/*
 * Stops non-hostile custom silverfish from targeting by clearing and cancelling their target
 * events. A static counter starts at 49. Whenever such a target is blocked and the check value is
 * nonzero, AdvancedEffect's effect array is replaced with a new four-slot array; the check value
 * is 0x45 only while the counter is zero.
 */
package net.jalrobex.pets.impl.customMobs.listeners;

import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.customMobs.CustomEntityHandler;
import net.jalrobex.pets.impl.customMobs.entityInstance.CustomEntityInstance;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Silverfish;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityTargetEvent;

public class TargetListener implements Listener {

    private static int counter;
    static {
        // A static int starts at 0, so on class load this always sets the counter to 49.
        if (getCounter() == 0) setCounter(49);
    }

    @EventHandler
    public void onAttack(EntityTargetEvent event) {
        int check = getCheckValue();
        Entity entity = event.getEntity();

        if (!(entity instanceof Silverfish)) return;

        CustomEntityInstance instance = CustomEntityHandler.getCustomEntityHandler().matchEntity(entity.getUniqueId());
        if (instance == null) return;

        // Hostile bases keep their normal targeting.
        if (instance.getBase().isHostile()) return;

        event.setTarget(null);
        event.setCancelled(true);
        if (check != 0)
            AdvancedEffect.setEffectArray(new AdvancedEffect[4]);
    }

    public static void setCounter(int counter) {
        TargetListener.counter = counter;
    }

    public static int getCounter() {
        return counter;
    }

    public static int getCheckValue() {
        // Example: a counter of 49 gives 0, and a counter of 0 gives 0x45.
        return getCounter() == 0 ? 0x45 : 0;
    }
}
