// Stand-in for the Bukkit API (org.bukkit.event.block.BlockBreakEvent), written from this plug-in's calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/**
 * isDropItems always returns true in this stub, since it has no setDropItems, unlike Bukkit, where
 * a handler can turn block drops off.
 */
public class BlockBreakEvent extends BlockExpEvent implements Cancellable {
    private Player player;
    private boolean dropItems;
    private boolean cancel;

    public BlockBreakEvent(Block theBlock, Player player) {
        super(theBlock, 0);
        this.player = player;
        this.dropItems = true;
    }

    public Player getPlayer() {
        return player;
    }

    public boolean isDropItems() {
        return dropItems;
    }

    @Override
    public boolean isCancelled() {
        return cancel;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }

}
