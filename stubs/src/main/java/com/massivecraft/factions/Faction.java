// Stand-in for Factions (com.massivecraft.factions.Faction), written from this plug-in's Factions hook.
package com.massivecraft.factions;

import java.util.HashMap;
import java.util.Map;

import com.massivecraft.factions.perms.Relation;

public class Faction {

    private final String tag;
    private final Map<Faction, Relation> relations = new HashMap<>();

    public Faction(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setRelationWish(Faction other, Relation relation) {
        relations.put(other, relation);
    }

    public Relation getRelationTo(Faction other) {
        if (other == this) return Relation.MEMBER;
        return relations.getOrDefault(other, Relation.NEUTRAL);
    }
}
