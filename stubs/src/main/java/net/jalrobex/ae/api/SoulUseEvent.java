// Stand-in for the maker's enchantments plug-in (net.jalrobex.ae.api.SoulUseEvent), written only from this plug-in's calls: souls are about to be added to or taken from an item.
package net.jalrobex.ae.api;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

public class SoulUseEvent extends Event implements Cancellable {

    private static final HandlerList handlers = new HandlerList();

    private boolean cancelled;
    // set by a listener that handles the souls itself
    private boolean custom;

    public SoulUseEvent(ItemStack item, LivingEntity entity, int souls, boolean enough) {
    }

    public boolean isCustom() {
        return custom;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
