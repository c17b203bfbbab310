// Stand-in for MythicMobs (io.lumine.mythic.bukkit.MythicBukkit), written from this plug-in's MythicMobs hook: the entry point to its API helper.
package io.lumine.mythic.bukkit;

public class MythicBukkit {

    private static final MythicBukkit instance = new MythicBukkit();
    private final BukkitAPIHelper apiHelper = new BukkitAPIHelper();

    public static MythicBukkit inst() {
        return instance;
    }

    public BukkitAPIHelper getAPIHelper() {
        return apiHelper;
    }
}
