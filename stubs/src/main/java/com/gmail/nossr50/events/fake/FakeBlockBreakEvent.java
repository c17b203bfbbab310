// Stand-in for mcMMO (com.gmail.nossr50.events.fake.FakeBlockBreakEvent), written from this plug-in's mcMMO hook.
package com.gmail.nossr50.events.fake;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;

public class FakeBlockBreakEvent extends BlockBreakEvent {

    public FakeBlockBreakEvent(Block block, Player player) {
        super(block, player);
    }
}
