// Stand-in for Factions (com.massivecraft.factions.FPlayer), written from this plug-in's Factions hook.
package com.massivecraft.factions;

import com.massivecraft.factions.perms.Relation;

public interface FPlayer {
    // Relation to the faction that owns the land the player stands on
    Relation getRelationToLocation();

    // Relation to a faction; every player is factionless here, so neutral to all
    default Relation getRelationTo(Faction faction) {
        return Relation.NEUTRAL;
    }
}
