// Plain working BlockData for the Bukkit stand-in: just the material.
package org.bukkit.plain;

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

public class PlainBlockData implements BlockData {
    private final Material material;

    public PlainBlockData(Material material) {
        this.material = material;
    }

    @Override
    public Material getMaterial() {
        return material;
    }
}
