/*
 * Routes a chat message to the player's mob editor when that editor is waiting for typed input.
 * The event is cancelled, so the text is not broadcast as normal chat. Players without an editor,
 * or whose editor has no pending request, chat normally.
 */
package net.jalrobex.pets.impl.customMobs.creator.listeners;

import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.customMobs.creator.MobCreation;
import net.jalrobex.pets.impl.customMobs.creator.MobCreatorHandler;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        String message = e.getMessage();
        Player player = e.getPlayer();
        MobCreation editor = MobCreatorHandler.getHandler().getEditor(player.getUniqueId());
        boolean flagValue = FButtonClick.getFlag();
        if (editor == null) {
            return;
        }
        if (!editor.hasChatRequest()) {
            return;
        }

        // Bukkit may fire AsyncPlayerChatEvent off the main server thread, so fulfillChatRequest
        // can run on that thread.
        editor.fulfillChatRequest(message);
        e.setCancelled(true);
        // Uses the FButtonClick flag as it was read before handling.
        if (!flagValue) {
            AdvancedEffect.setMarkers(new AdvancedEffect[3]);
        }
    }
}
