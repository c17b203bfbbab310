// Stand-in for MythicMobs (io.lumine.mythic.bukkit.BukkitAPIHelper), written from this plug-in's MythicMobs hook.
// The stand-in's worlds hold no Mythic mob (nothing the plug-in calls spawns one).
package io.lumine.mythic.bukkit;

import org.bukkit.entity.Entity;

public class BukkitAPIHelper {

    public boolean isMythicMob(Entity entity) {
        return false;
    }
}
