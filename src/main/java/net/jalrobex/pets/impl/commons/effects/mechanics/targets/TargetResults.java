/*
 * Holds the entities and locations a target selected. Null lists are replaced with empty ones, so
 * the getters never return null. The builder leaves unset lists null, so building with nothing set
 * gives two empty lists, as TargetType.noTarget relies on.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.targets;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Entity;

public class TargetResults {
    /**
     * The wildcard type lets any Entity subtype list be stored, but nothing can be added through
     * it.
     */
    private final List<? extends Entity> targetList;
    private final List<Location> targetLocations;

    public TargetResults(List<? extends Entity> targetList) {
        this(targetList, new ArrayList<>());
    }

    public TargetResults(List<? extends Entity> targetList, List<Location> targetLocations) {
        // The given lists are stored as they are, not copied, so later changes by the caller show
        // here.
        this.targetList = targetList == null ? new ArrayList<>() : targetList;
        this.targetLocations = targetLocations == null ? new ArrayList<>() : targetLocations;
    }

    public List<? extends Entity> getTargetList() {
        return targetList;
    }

    public List<Location> getTargetLocations() {
        return targetLocations;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private List<? extends Entity> targetList;
        private List<Location> targetLocations;

        public Builder targetList(List<? extends Entity> targetList) {
            this.targetList = targetList;
            return this;
        }

        public Builder targetLocations(List<Location> targetLocations) {
            this.targetLocations = targetLocations;
            return this;
        }

        public TargetResults build() {
            return new TargetResults(targetList, targetLocations);
        }
    }
}
