// Stand-in for Factions (com.massivecraft.factions.perms.Relation), written from this plug-in's Factions hook.
package com.massivecraft.factions.perms;

public enum Relation {
    NEUTRAL
}
