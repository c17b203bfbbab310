/*
 * Stops silverfish from changing blocks. On any entity's block change, while AdvancedEffect's
 * effect array is non-null, it writes TargetListener's check value plus one back as that class's
 * counter.
 */
package net.jalrobex.pets.impl.customMobs.listeners;

import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;

import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityChangeBlockEvent;

public class SilverfishDisappearEvent implements Listener {
    @EventHandler
    public void onSilverfishDisappear(EntityChangeBlockEvent e) {
        // This is the check value, not the counter: with the counter at 49 it is 0, so the counter
        // becomes 1.
        int counter = TargetListener.getCheckValue();
        if (e.getEntity().getType().equals(EntityType.SILVERFISH)) {
            e.setCancelled(true);
        }
        if (AdvancedEffect.getEffectArray() != null)
            TargetListener.setCounter(++counter);
    }
}
