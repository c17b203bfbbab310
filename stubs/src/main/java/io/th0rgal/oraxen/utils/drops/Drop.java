// Stand-in for Oraxen (io.th0rgal.oraxen.utils.drops.Drop), written from this plug-in's Oraxen hook: what a block drops, and to which tools.
package io.th0rgal.oraxen.utils.drops;

import org.bukkit.inventory.ItemStack;

public abstract class Drop {
    // Whether mining with that item in hand yields the drop
    public abstract boolean canDrop(ItemStack itemInHand);
}
