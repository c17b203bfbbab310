// Stand-in for WorldGuard (com.sk89q.worldguard.protection.regions.RegionContainer), written from this plug-in's WorldGuard hook: makes region queries.
package com.sk89q.worldguard.protection.regions;

public class RegionContainer {

    public RegionQuery createQuery() {
        return new RegionQuery();
    }
}
