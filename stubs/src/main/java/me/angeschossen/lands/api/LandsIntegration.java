// Stand-in for Lands (me.angeschossen.lands.api.LandsIntegration), written from this plug-in's Lands hook.
// The stand-in's worlds are no Lands claim worlds and hold no claimed land (nothing the plug-in calls claims any), so no
// location has an area and players may fight anywhere, as Lands answers outside its worlds.
package me.angeschossen.lands.api;

import me.angeschossen.lands.api.land.Area;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public interface LandsIntegration {

    static LandsIntegration of(Plugin plugin) {
        return new LandsIntegration() {
            @Override
            public boolean canPvP(Player attacker, Player target, Location location, boolean setCombatTag, boolean sendMessage) {
                return true;
            }

            @Override
            public Area getArea(Location location) {
                return null;
            }
        };
    }

    boolean canPvP(Player attacker, Player target, Location location, boolean setCombatTag, boolean sendMessage);

    // null when the location's chunk is not claimed
    Area getArea(Location location);
}
