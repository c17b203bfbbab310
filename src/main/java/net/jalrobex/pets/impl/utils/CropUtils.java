/*
 * Tells whether a material is one of a fixed set of crop names, and whether a crop block has
 * reached its last growth stage.
 */
package net.jalrobex.pets.impl.utils;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;

public class CropUtils {

    public static boolean isCrop(Material material) {
        // The switch compares the enum name as text, so any name the server's Material enum lacks
        // simply never matches.
        switch (material.name()) {
            case "WHEAT": case "CARROTS": case "POTATOES": case "BEETROOTS": case "NETHER_WART": case "COCOA":
            case "SWEET_BERRY_BUSH": case "MELON_STEM": case "PUMPKIN_STEM": case "TORCHFLOWER_CROP": case "PITCHER_CROP":
                return true;
            default:
                return false;
        }
    }

    public static boolean isFullyGrown(Block block) {
        BlockData data = block.getBlockData();
        // Block data without an age counts as fully grown.
        if (!(data instanceof Ageable)) return true;
        Ageable ageable = (Ageable) data;
        return ageable.getAge() >= ageable.getMaximumAge();
    }
}
