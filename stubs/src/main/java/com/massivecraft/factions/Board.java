// Stand-in for Factions (com.massivecraft.factions.Board), written from this plug-in's Factions hook.
// The stand-in holds no faction, so all land belongs to the wilderness.
package com.massivecraft.factions;

public class Board {

    private static final Board instance = new Board();

    private static final Faction wilderness = new Faction() {
    };

    public static Board getInstance() {
        return instance;
    }

    public Faction getFactionAt(FLocation location) {
        return wilderness;
    }
}
