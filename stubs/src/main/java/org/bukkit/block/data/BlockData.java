// Stand-in for the Bukkit API (org.bukkit.block.data.BlockData), written from this plug-in's calls.
package org.bukkit.block.data;

import org.bukkit.Material;

public interface BlockData {
    Material getMaterial();
}
