/*
 * Each type links the item used up for planting, the block it must sit on and the crop block
 * placed. matchType turns a configured name into a type.
 */
package net.jalrobex.pets.impl.commons.effects.effects.utils;

import java.util.Locale;

import org.bukkit.Material;

public enum PlantSeedsType {
    SEEDS(Material.WHEAT_SEEDS, Material.FARMLAND, Material.WHEAT),
    CARROT(Material.CARROT, Material.FARMLAND, Material.CARROTS),
    POTATO(Material.POTATO, Material.FARMLAND, Material.POTATOES),
    BEETROOT(Material.BEETROOT_SEEDS, Material.FARMLAND, Material.BEETROOTS),
    /**
     * For nether wart, the seed item and the placed block are the same material.
     */
    NETHER_WART(Material.NETHER_WART, Material.SOUL_SAND, Material.NETHER_WART);

    private final Material seedsMaterial;
    private final Material blockRequired;
    private final Material newBlockType;

    PlantSeedsType(Material seedsMaterial, Material blockRequired, Material newBlockType) {
        this.seedsMaterial = seedsMaterial;
        this.blockRequired = blockRequired;
        this.newBlockType = newBlockType;
    }

    /** The item taken from the inventory for each planted block */
    public Material getSeedsMaterial() {
        return seedsMaterial;
    }

    /** The block the seeds are planted on */
    public Material getBlockRequired() {
        return blockRequired;
    }

    /** The block placed */
    public Material getNewBlockType() {
        return newBlockType;
    }

    public static PlantSeedsType matchType(String name) {
        for (PlantSeedsType type : values()) {
            // Trims the name, turns spaces into underscores and upper-cases it. Example: " nether
            // wart " becomes "NETHER_WART" and matches NETHER_WART. A name with no match returns
            // null, and a null name throws.
            if (type.name().equalsIgnoreCase(name.trim().replace(' ', '_').toUpperCase(Locale.ROOT))) {
                return type;
            }
        }
        return null;
    }
}
