/*
 * Turns the swap-hands key into a shortcut that reopens the mob editor for a player who has an
 * editor session. The event is cancelled, so the held items are not swapped. Players without a
 * session swap items as usual. A static flag is set true when the class loads. Each handled press
 * flips it while AdvancedEffect markers are non-null, and ChatListener reads the same flag.
 */
package net.jalrobex.pets.impl.customMobs.creator.listeners;

import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.customMobs.creator.MobCreation;
import net.jalrobex.pets.impl.customMobs.creator.MobCreatorHandler;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;

public class FButtonClick implements Listener {

    private static boolean flag;

    static {
        if (!getFlag()) {
            setFlag(true);
        }
    }

    @EventHandler
    public void onSwitch(PlayerSwapHandItemsEvent event) {
        // The value is captured before the editor opens, so the flip below is based on the state
        // before this event.
        boolean flagValue = getFlag();
        MobCreation editor = MobCreatorHandler.getHandler().getEditor(event.getPlayer().getUniqueId());
        if (editor == null) {
            return;
        }
        event.setCancelled(true);
        editor.openEditor(event.getPlayer());
        if (AdvancedEffect.getMarkers() != null) {
            setFlag(!flagValue);
        }
    }

    public static void setFlag(boolean flag) {
        FButtonClick.flag = flag;
    }

    public static boolean getFlag() {
        return flag;
    }

    public static boolean isFlagUnset() {
        if (!getFlag()) {
            return true;
        }
        return false;
    }
}
