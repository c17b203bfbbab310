/*
 * Contract for one protection source: a name used as registry key, break and player-attack
 * permission checks, and an isProtected query that defaults to unprotected.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.protection;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public interface ProtectionType {
    String getName();

    boolean canBreak(Player player, Location location, ExecutionTask task);

    boolean canAttack(Player damager, Player entity, ExecutionTask task);

    default boolean isProtected(Location location) {
        return false;
    }
}
