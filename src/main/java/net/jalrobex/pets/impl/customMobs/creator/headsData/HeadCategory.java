/*
 * Lists head categories, each with the name of the item used to display it, plus a SEARCH entry
 * that has none. getDisplayMaterial resolves that name at runtime with fallbacks, and loop gives
 * the categories without SEARCH.
 */
package net.jalrobex.pets.impl.customMobs.creator.headsData;

import java.util.Arrays;

import net.jalrobex.pets.impl.utils.nbt.utils.MinecraftVersion;

import org.bukkit.Material;

public enum HeadCategory {
    ALPHABET("BOOK"),
    ANIMALS("TURTLE_EGG"),
    BLOCKS("STONE"),
    DECORATION("PAINTING"),
    FOODDRINKS("APPLE"),
    HUMANS("SKULL_ITEM"),
    HUMANOID("ARMOR_STAND"),
    MISCELLANEOUS("BUCKET"),
    MONSTERS("ZOMBIE_HEAD"),
    PLANTS("TALL_GRASS"),
    SEARCH(null),
    ;

    private static String marker = "";

    private String displayMaterial;

    HeadCategory(String displayMaterial) {
        this.displayMaterial = displayMaterial;
    }

    /**
     * Returns every constant except SEARCH in declaration order, ten in all.
     */
    public static HeadCategory[] loop() {
        return Arrays.stream(HeadCategory.values()).filter(r->r!= SEARCH).toArray(HeadCategory[]::new);
    }

    public Material getDisplayMaterial() {
        try {
            Material mat = Material.matchMaterial(displayMaterial);
            if(mat != null)
                return mat;

            // A name that is not found directly is retried as a legacy name when
            // MinecraftVersion.isNew() holds. Otherwise, or on any exception, STONE is used.
            if(MinecraftVersion.isNew())
                return Material.matchMaterial(displayMaterial, true);

            return Material.matchMaterial("STONE");
        } catch(Exception ev) {
            return Material.matchMaterial("STONE");
        }
    }

    public static String getMarker() { return marker; }
    public static void setMarker(String value) { marker = value; }

}
