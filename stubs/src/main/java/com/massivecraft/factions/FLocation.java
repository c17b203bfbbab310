// Stand-in for Factions (com.massivecraft.factions.FLocation), written from this plug-in's Factions hook. Land is
// claimed by chunk; the stand-in holds no claim, so it keeps nothing of the location.
package com.massivecraft.factions;

import org.bukkit.Location;

public class FLocation {

    public FLocation(Location location) {
    }
}
