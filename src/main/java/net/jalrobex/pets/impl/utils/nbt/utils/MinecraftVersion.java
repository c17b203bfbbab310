package net.jalrobex.pets.impl.utils.nbt.utils;

import org.bukkit.Bukkit;

// The server's Minecraft release: each constant is a server internals revision with the first game version it covers.
// Version numbers join the parts of the game version: 1.9 is 190, 1.12.1 is 1121, 1.20.4 is 1204.
public enum MinecraftVersion {
    MC1_8_R1(180),
    MC1_8_R2(183),
    MC1_8_R3(184),
    MC1_9_R1(190),
    MC1_9_R2(194),
    MC1_10_R1(1100),
    MC1_11_R1(1110),
    MC1_12_R1(1120),
    MC1_13_R1(1130),
    MC1_13_R2(1131),
    MC1_14_R1(1140),
    MC1_15_R1(1150),
    MC1_16_R1(1160),
    MC1_16_R2(1162),
    MC1_16_R3(1164),
    MC1_17_R1(1170),
    MC1_18_R1(1180),
    MC1_18_R2(1182),
    MC1_19_R1(1190),
    MC1_19_R2(1193),
    MC1_19_R3(1194),
    MC1_20_R1(1200),
    MC1_20_R2(1202),
    MC1_20_R3(1203),
    MC1_20_R4(1205),
    MC1_21_R1(1210),
    MC1_21_R2(1212),
    MC1_21_R3(1214);

    private static int versionNumber = -1;
    private static MinecraftVersion version;

    private final int firstVersionNumber;

    MinecraftVersion(int firstVersionNumber) {
        this.firstVersionNumber = firstVersionNumber;
    }

    // From the server's version, e.g. "1.20.4-R0.1-SNAPSHOT"
    public static int getVersionNumber() {
        if (versionNumber == -1) {
            String[] parts = Bukkit.getBukkitVersion().split("-")[0].split("\\.");
            versionNumber = Integer.parseInt("1" + parts[1] + (parts.length > 2 ? parts[2] : "0"));
        }
        return versionNumber;
    }

    public static MinecraftVersion getVersion() {
        if (version == null) {
            int number = getVersionNumber();
            for (MinecraftVersion candidate : values()) {
                if (candidate.firstVersionNumber <= number) {
                    version = candidate;
                }
            }
        }
        return version;
    }

    public static boolean isAtLeastVersion(MinecraftVersion minimum) {
        return getVersion().ordinal() >= minimum.ordinal();
    }

    // 1.13 and later, where materials and sounds have their flattened names
    public static boolean isNew() {
        return getVersionNumber() >= 1130;
    }
}
