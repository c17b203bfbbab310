// Stand-in for the Bukkit API (org.bukkit.event.block.BlockEvent), written from this plug-in's calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

public abstract class BlockEvent extends Event {

    public BlockEvent(Block theBlock) {
        super();
        this.block = theBlock;
    }

    protected Block block;

    public final Block getBlock() {
        return block;
    }

}
