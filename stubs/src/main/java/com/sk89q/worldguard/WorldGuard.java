// Stand-in for WorldGuard (com.sk89q.worldguard.WorldGuard), written from this plug-in's WorldGuard hook: the entry point to the platform's region container.
package com.sk89q.worldguard;

import com.sk89q.worldguard.internal.platform.WorldGuardPlatform;
import com.sk89q.worldguard.protection.regions.RegionContainer;

public class WorldGuard {

    private static final WorldGuard instance = new WorldGuard();
    private final RegionContainer regionContainer = new RegionContainer();

    public static WorldGuard getInstance() {
        return instance;
    }

    public WorldGuardPlatform getPlatform() {
        return () -> regionContainer;
    }
}
