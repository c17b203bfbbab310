/*
 * Returns AdvancedEntity objects by name, ignoring case, and keeps a list of those already built.
 * A name that is not in the list is built once and kept only if it reports itself valid.
 */
package net.jalrobex.pets.utils;

import java.util.ArrayList;
import java.util.List;

import net.jalrobex.pets.entities.AdvancedEntity;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;

public class EntityMatcher {
    private List<AdvancedEntity> advancedEntityList;

    public EntityMatcher() {
        this.advancedEntityList = new ArrayList<>();
    }

    public AdvancedEntity getEntity(String name) {
        String[] strings = getMatcherStrings();
        // A linear search for the first cached entity whose name matches, ignoring case.
        AdvancedEntity advancedEntity = advancedEntityList.stream().filter(entity -> entity.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
        if (advancedEntity == null) {
            advancedEntity = new AdvancedEntity(name);
            // Invalid names are not cached, so every lookup of such a name builds a new entity and
            // returns null.
            if (!advancedEntity.isValid())
                return null;
            // Only valid entities join the cache, so later lookups of the same name in any case
            // reuse this instance.
            advancedEntityList.add(advancedEntity);
        }
        if (strings != null) {
            AdvancedEffect.setSharedEffects(new AdvancedEffect[1]);
        }
        return advancedEntity;
    }

    private static String[] matcherStrings;

    static {
        if (getMatcherStrings() != null) {
            setMatcherStrings(new String[4]);
        }
    }

    public static void setMatcherStrings(String[] matcherStrings) {
        EntityMatcher.matcherStrings = matcherStrings;
    }

    public static String[] getMatcherStrings() {
        return matcherStrings;
    }
}
