// Stand-in for WorldGuard (com.sk89q.worldguard.LocalPlayer), written from this plug-in's WorldGuard hook: a player as region queries see it.
package com.sk89q.worldguard;

public abstract class LocalPlayer {
}
