// Stand-in for WorldGuard (com.sk89q.worldguard.internal.platform.WorldGuardPlatform), written from this plug-in's WorldGuard hook.
package com.sk89q.worldguard.internal.platform;

import com.sk89q.worldguard.protection.regions.RegionContainer;

public interface WorldGuardPlatform {
    RegionContainer getRegionContainer();
}
