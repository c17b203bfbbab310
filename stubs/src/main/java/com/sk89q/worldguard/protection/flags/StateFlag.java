// Stand-in for WorldGuard (com.sk89q.worldguard.protection.flags.StateFlag), written from this plug-in's WorldGuard hook: the flags a build query also tests.
package com.sk89q.worldguard.protection.flags;

public class StateFlag {
}
