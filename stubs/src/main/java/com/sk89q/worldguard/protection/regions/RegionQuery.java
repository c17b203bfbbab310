// Stand-in for WorldGuard (com.sk89q.worldguard.protection.regions.RegionQuery), written from this plug-in's WorldGuard hook.
// The stand-in's worlds hold no region (nothing the plug-in calls defines one), so a query finds none and the BUILD flag
// keeps its default, allow, as WorldGuard's own does where no region applies.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.util.Location;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.flags.StateFlag;

public class RegionQuery {

    public boolean testBuild(Location location, LocalPlayer player, StateFlag... flag) {
        return true;
    }
}
