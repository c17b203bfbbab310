// Stand-in for Factions (com.massivecraft.factions.Faction), written from this plug-in's Factions hook.
package com.massivecraft.factions;

public interface Faction {
}
