// Stand-in for the Bukkit API (org.bukkit.Material), written from this plug-in's calls.
package org.bukkit;

import java.util.Locale;

import org.bukkit.block.data.BlockData;

public enum Material {
    AIR(true),
    ANVIL(true),
    ARMOR_STAND(false),
    BARRIER(true),
    BOW(false, 384),
    CARROT(false),
    CHEST(true),
    COMPASS(false),
    CROSSBOW(false, 465),
    FISHING_ROD(false, 64),
    MINECART(false),
    NAME_TAG(false),
    OAK_PLANKS(true),
    OBSIDIAN(true),
    PAPER(false),
    PLAYER_HEAD(true),
    POTATO(false),
    REDSTONE_BLOCK(true),
    RED_TERRACOTTA(true),
    STONE(true),
    TOTEM_OF_UNDYING(false),
    TRIDENT(false, 250),
    WATER(true),
    WATER_BUCKET(false),
    LAVA(true),
    LAVA_BUCKET(false),
    WHEAT_SEEDS(false),
    WHEAT(true),
    CARROTS(true),
    POTATOES(true),
    BEETROOT_SEEDS(false),
    BEETROOTS(true),
    NETHER_WART(true),
    FARMLAND(true),
    SOUL_SAND(true);

    private final boolean block;
    private final short maxDurability;

    Material(boolean block) {
        this(block, 0);
    }

    Material(boolean block, int maxDurability) {
        this.block = block;
        this.maxDurability = (short) maxDurability;
    }

    public short getMaxDurability() {
        return maxDurability;
    }

    public boolean isBlock() {
        return block;
    }

    public boolean isAir() {
        return this == AIR;
    }

    public BlockData createBlockData() {
        if (!block) {
            throw new IllegalArgumentException(this + " is not a block");
        }
        return new org.bukkit.plain.PlainBlockData(this);
    }

    public static Material getMaterial(String name) {
        try {
            // A null name throws NullPointerException from valueOf here, since only
            // IllegalArgumentException is caught, whereas Bukkit's name lookup returns null.
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static Material matchMaterial(String name) {
        return matchMaterial(name, false);
    }

    public static Material matchMaterial(String name, boolean legacyName) {
        if (name == null) {
            return null;
        }
        String key = name.toUpperCase(Locale.ROOT);
        if (key.startsWith("MINECRAFT:")) {
            key = key.substring(10);
        }
        key = key.replaceAll("\\s+", "_").replaceAll("\\W", "");
        // With legacyName true this always gives null, since the enum has no LEGACY_ constant,
        // whereas Bukkit maps a legacy name to its current material.
        return getMaterial(legacyName ? "LEGACY_" + key : key);
    }
}
