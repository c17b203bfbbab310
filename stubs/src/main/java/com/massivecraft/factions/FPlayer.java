// Stand-in for Factions (com.massivecraft.factions.FPlayer), written from this plug-in's Factions hook.
package com.massivecraft.factions;

import com.massivecraft.factions.perms.Relation;

public interface FPlayer {
    // Relation to a faction
    Relation getRelationTo(Faction faction);
}
