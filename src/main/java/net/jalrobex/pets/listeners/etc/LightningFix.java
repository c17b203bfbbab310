/*
 * Cancels lightning damage to any entity whose UUID is in a shared static list. Each matching
 * strike uses up one list entry, so other code can add an entity's UUID through getIgnoreDamage
 * before striking it and have one hit ignored.
 */
package net.jalrobex.pets.listeners.etc;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.LightningStrike;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class LightningFix implements Listener {
    private static final List<UUID> ignoreDamage;

    static {
        ignoreDamage = new ArrayList<UUID>();
    }

    @EventHandler
    public void lightningDamage(final EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof LightningStrike)) {
            return;
        }
        final UUID uniqueId = event.getEntity().getUniqueId();
        if (!LightningFix.ignoreDamage.contains(uniqueId)) {
            return;
        }
        event.setCancelled(true);
        // The entry is removed only after a strike it cancelled, so the next strike hurts unless
        // the UUID is added again; a UUID added twice covers two strikes.
        LightningFix.ignoreDamage.remove(uniqueId);
    }

    /**
     * Returns the live list itself, so callers add UUIDs to it directly.
     */
    public static List<UUID> getIgnoreDamage() {
        return LightningFix.ignoreDamage;
    }
}
