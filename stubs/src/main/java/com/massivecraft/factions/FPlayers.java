// Stand-in for Factions (com.massivecraft.factions.FPlayers), written from this plug-in's Factions hook.
// The stand-in holds no faction (nothing the plug-in calls makes one), so every player is factionless and all land is
// wilderness, to which Factions relates everyone as neutral.
package com.massivecraft.factions;

import com.massivecraft.factions.perms.Relation;

import org.bukkit.entity.Player;

public class FPlayers {

    private static final FPlayers instance = new FPlayers();

    public static FPlayers getInstance() {
        return instance;
    }

    public FPlayer getByPlayer(Player player) {
        return faction -> Relation.NEUTRAL;
    }
}
