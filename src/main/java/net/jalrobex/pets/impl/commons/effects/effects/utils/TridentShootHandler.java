/*
 * Keeps, per player UUID, a copy of the trident item held when the player throws one. Later code
 * can look it up with getItem. Each throw overwrites the player's entry, and entries are never
 * removed here.
 */
package net.jalrobex.pets.impl.commons.effects.effects.utils;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.entity.Trident;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Keeps the trident each player last threw, so the hit can be traced back to the item.
 */
public class TridentShootHandler implements Listener {
    private static final HashMap<UUID, ItemStack> thrownTridents = new HashMap<>();

    /**
     * MONITOR runs after the other listeners. With ignoreCancelled, launches they cancelled are
     * not recorded.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onLaunch(ProjectileLaunchEvent event) {
        if (!(event.getEntity() instanceof Trident)) return;
        if (!(event.getEntity().getShooter() instanceof Player)) return;
        Player player = (Player) event.getEntity().getShooter();
        ItemStack item = player.getInventory().getItemInMainHand();
        // The main hand is tried first. When it holds no trident, the off-hand item is used
        // without checking its type.
        if (item == null || item.getType() != Material.TRIDENT) {
            item = player.getInventory().getItemInOffHand();
        }
        // A clone, so later changes to the stack in the inventory do not alter the stored item.
        thrownTridents.put(player.getUniqueId(), item == null ? null : item.clone());
    }

    public static ItemStack getItem(UUID uuid) {
        // Null for a player who has not thrown a trident since this listener started.
        return thrownTridents.get(uuid);
    }
}
