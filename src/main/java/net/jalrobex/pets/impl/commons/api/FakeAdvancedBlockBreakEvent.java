/*
 * A block-break event that stores its player, drop flag and cancel flag in its own fields, which
 * the overridden getters and setters read and write.
 */
package net.jalrobex.pets.impl.commons.api;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.jetbrains.annotations.NotNull;

public class FakeAdvancedBlockBreakEvent extends BlockBreakEvent {
    private final Player player;
    private boolean dropItems;
    private boolean cancel;
    private static String[] stringCache;

    static {
        // On class load the static cache gets a one-slot array, so getStringCache returns non-null
        // unless setStringCache is later given null.
        if (getStringCache() == null) {
            FakeAdvancedBlockBreakEvent.setStringCache(new String[1]);
        }
    }

    public FakeAdvancedBlockBreakEvent(@NotNull Block theBlock, @NotNull Player player) {
        super(theBlock, player);
        this.player = player;
        // Items drop by default until setDropItems(false) is called.
        this.dropItems = true;
    }

    @Override
    @NotNull
    public Player getPlayer() {
        return this.player;
    }

    public void setDropItems(boolean dropItems) {
        this.dropItems = dropItems;
    }

    @Override
    public boolean isDropItems() {
        return this.dropItems;
    }

    @Override
    public boolean isCancelled() {
        // Starts false and changes only through setCancelled.
        return this.cancel;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }

    public static void setStringCache(String[] cache) {
        stringCache = cache;
    }

    public static String[] getStringCache() {
        return stringCache;
    }
}
