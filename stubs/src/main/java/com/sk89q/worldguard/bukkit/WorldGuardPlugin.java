// Stand-in for WorldGuard (com.sk89q.worldguard.bukkit.WorldGuardPlugin), written from this plug-in's WorldGuard hook: wraps a Bukkit player for region queries.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.LocalPlayer;

import org.bukkit.entity.Player;

public class WorldGuardPlugin {

    private static final WorldGuardPlugin instance = new WorldGuardPlugin();

    public static WorldGuardPlugin inst() {
        return instance;
    }

    public LocalPlayer wrapPlayer(Player player) {
        return new LocalPlayer() {
        };
    }
}
