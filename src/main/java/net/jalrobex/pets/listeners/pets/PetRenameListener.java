/*
 * Intercepts chat from players whom the rename handler marks as renaming. It cancels the message
 * so it is not broadcast and passes the text to the handler as the new pet name.
 */
package net.jalrobex.pets.listeners.pets;

import net.jalrobex.pets.Core;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PetRenameListener implements Listener {

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        Player p = e.getPlayer();

        // Read before the rename check but used only after the rename has been processed.
        String storedValue = ForceRegionSpawn.getStoredValue();

        if(!Core.getPetRenameHandler().isRenaming(p.getUniqueId())) return;
        e.setCancelled(true);

        Core.getPetRenameHandler().processRename(e.getMessage(), p);

        // When the shared value is null, the effect branches are replaced with a three-slot array
        // of nulls.
        if(storedValue == null) AdvancedEffect.setBranchEffects(new AdvancedEffect[3]);
    }
}
