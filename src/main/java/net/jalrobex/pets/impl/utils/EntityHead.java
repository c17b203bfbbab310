/*
 * Maps a mob name to its vanilla head item: matchFromName compares the name with each constant,
 * ignoring case, and builds a one-item stack of that constant's material.
 */
package net.jalrobex.pets.impl.utils;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

// The vanilla head items of the mobs that have one
public enum EntityHead {
    ZOMBIE("ZOMBIE_HEAD"),
    SKELETON("SKELETON_SKULL"),
    WITHER_SKELETON("WITHER_SKELETON_SKULL"),
    CREEPER("CREEPER_HEAD"),
    ENDER_DRAGON("DRAGON_HEAD"),
    PIGLIN("PIGLIN_HEAD");

    private final String material;

    EntityHead(String material) {
        this.material = material;
    }

    public static ItemStack matchFromName(String name) {
        for (EntityHead head : values()) {
            if (head.name().equalsIgnoreCase(name)) {
                // The material is resolved from its stored name at runtime, so a server without it
                // gives null rather than an error.
                Material material = Material.matchMaterial(head.material);
                return material == null ? null : new ItemStack(material);
            }
        }
        // A name with no constant, such as "cow", also gives null.
        return null;
    }
}
