// Stand-in for Factions (com.massivecraft.factions.FPlayer), written from this plug-in's Factions hook.
package com.massivecraft.factions;

import com.massivecraft.factions.perms.Relation;

import org.bukkit.entity.Player;

public class FPlayer {

    private final Player player;
    private Faction faction;

    public FPlayer(Player player) {
        this.player = player;
    }

    public Faction getFaction() {
        return faction;
    }

    public void setFaction(Faction faction) {
        this.faction = faction;
    }

    // Relation to the faction that owns the land the player stands on; unclaimed land or no faction is neutral
    public Relation getRelationToLocation() {
        Faction owner = Board.getInstance().getFactionAt(player.getLocation());
        if (owner == null || faction == null) return Relation.NEUTRAL;
        return faction.getRelationTo(owner);
    }
}
