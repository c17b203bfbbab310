/*
 * Intercepts damage to armor stands and silverfish that carry the custom entity metadata key,
 * cancels it so the tagged entity takes no harm, and forwards it as a CustomEntityPunchEvent. The
 * first metadata value is parsed as a UUID and matched to an instance; the original event's damage
 * values and cause are copied into the punch event before it is fired.
 */
package net.jalrobex.pets.impl.customMobs.listeners;

import java.util.UUID;

import net.jalrobex.pets.impl.customMobs.CustomEntityHandler;
import net.jalrobex.pets.impl.customMobs.entityInstance.CustomEntityInstance;
import net.jalrobex.pets.impl.customMobs.events.CustomEntityPunchEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Silverfish;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class CustomEntityPunchListener implements Listener {

    @EventHandler
    public void onDamage(EntityDamageByEntityEvent event) {

        if (!(event.getEntity() instanceof ArmorStand) && !(event.getEntity() instanceof Silverfish)) return;

        // Void damage is not intercepted and reaches the entity as usual.
        if (event.getCause().equals(EntityDamageEvent.DamageCause.VOID)) return;

        // Both accepted types are living entities, so this cast holds.
        LivingEntity entity = (LivingEntity) event.getEntity();

        if (!entity.hasMetadata(CustomEntityHandler.getMetadataKey())) return;

        // Cancelled before the lookup, so tagged entities take no damage even when no instance
        // matches.
        event.setCancelled(true);

        Entity attacker = event.getDamager();
        CustomEntityInstance instance = null;
        try {
            // Expects the first metadata value to be a UUID string; an empty list or a bad format
            // throws, the trace is printed, and instance stays null.
            instance = CustomEntityHandler.getCustomEntityHandler().matchEntity(UUID.fromString(entity.getMetadata(CustomEntityHandler.getMetadataKey()).get(0).asString()));
        }catch(Exception ex) {ex.printStackTrace();}
        if (instance == null) return;

        CustomEntityPunchEvent customEntityPunchEvent = new CustomEntityPunchEvent(attacker, instance);

        customEntityPunchEvent.setDamage(event.getDamage());
        customEntityPunchEvent.setFinalDamage(event.getFinalDamage());
        customEntityPunchEvent.setCause(event.getCause());
        customEntityPunchEvent.setEvent(event);

        Bukkit.getPluginManager().callEvent(customEntityPunchEvent);
    }
}
