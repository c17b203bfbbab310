/*
 * Holds, per player UUID, items that must survive death. At HIGH priority it removes them from the
 * death drops. On respawn it takes the player's entry out and gives each item back through
 * ASManager. The public static map is filled outside this class.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.jalrobex.pets.impl.utils.ASManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Items kept through a player's death, given back when the player respawns.
 */
public class KeepOnDeathEffect implements Listener {
    public static final HashMap<UUID, List<ItemStack>> returnItems = new HashMap<>();

    @EventHandler(priority = EventPriority.HIGH)
    public void onDeath(PlayerDeathEvent e) {
        List<ItemStack> items = returnItems.get(e.getEntity().getUniqueId());
        if (items == null) return;
        // removeAll compares with equals, so every drop equal to a listed item is removed,
        // duplicates included. The entry stays until respawn.
        e.getDrops().removeAll(items);
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onRespawn(PlayerRespawnEvent e) {
        Player player = e.getPlayer();
        // remove reads and clears in one step, so the items come back once. A later respawn finds
        // nothing.
        List<ItemStack> items = returnItems.remove(player.getUniqueId());
        if (items == null) return;
        for (ItemStack item : items) {
            ASManager.giveItem(player, item);
        }
    }
}
