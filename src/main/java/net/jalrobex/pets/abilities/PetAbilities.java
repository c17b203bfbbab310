/*
 * Holds one pet's ability description and a map from event name to the ability that event
 * triggers; addEvent grows the map one entry at a time, and getEffects looks entries up by the
 * same event string.
 */
package net.jalrobex.pets.abilities;

import com.google.common.collect.ImmutableMap;

import net.jalrobex.pets.impl.commons.effects.abilities.AdvancedAbility;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;

public class PetAbilities {
    private final String petName;
    private String description;
    private ImmutableMap<String, AdvancedAbility> effectMap;

    public PetAbilities(String petName) {
        this.petName = petName;
        this.effectMap = ImmutableMap.<String, AdvancedAbility>builder().build();
    }

    public String getPetName() {
        return petName;
    }

    public void addEvent(String event, AdvancedAbility effects) {
        int flag = AbilitiesHandler.getFlag();
        // The immutable map is rebuilt with the new entry, so adding an event already present
        // makes the Guava build throw IllegalArgumentException.
        this.effectMap = ImmutableMap.<String, AdvancedAbility>builder().putAll(effectMap).put(event, effects).build();
        if (AdvancedEffect.getEffectArray() != null) {
            AbilitiesHandler.setFlag(flag + 1);
        }
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public AdvancedAbility getEffects(String event) {
        // Yields null for an unknown event rather than throwing.
        return effectMap.getOrDefault(event, null);
    }

    public String getDescription() {
        return description;
    }
}
