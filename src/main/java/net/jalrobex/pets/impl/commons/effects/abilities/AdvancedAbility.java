/*
 * Holds one ability: the names of the triggers it answers to, its effect lines, its condition
 * lines, a percent chance, a cooldown in seconds, and white and black lists. ActionExecution reads
 * the name, conditions, chance, cooldown and effect lines when it decides whether and how to run
 * it.
 */
package net.jalrobex.pets.impl.commons.effects.abilities;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;

public class AdvancedAbility {

    private final String name;
    private final List<String> triggers;
    private final List<String> effects;
    private final List<String> conditions;
    /**
     * A percent tested against nextInt(100): 100 or more always passes, and 0 or less never passes
     * unless a condition forces it.
     */
    private final int chance;
    /**
     * In seconds; ActionExecution multiplies it by 1000, and 0 means there is no cooldown.
     */
    private final int cooldown;
    private final List<String> whitelist;
    private final List<String> blacklist;

    /**
     * The lists are stored as given, so changes the caller makes to them later show through the
     * getters.
     */
    public AdvancedAbility(String name, List<String> triggers, List<String> effects, List<String> conditions,
                           int chance, int cooldown, List<String> whitelist, List<String> blacklist) {
        this.name = name;
        this.triggers = triggers;
        this.effects = effects;
        this.conditions = conditions;
        this.chance = chance;
        this.cooldown = cooldown;
        this.whitelist = whitelist;
        this.blacklist = blacklist;
    }

    /** Reads an ability from its section: effects, conditions, chance (percent), cooldown (seconds), whitelist, blacklist. */
    public static AdvancedAbility readFromConfig(String name, List<String> triggers, ConfigurationSection section) {
        // A missing section gives an ability with no effects, chance 100 and no cooldown, so it
        // passes every roll but runs nothing.
        if (section == null) {
            return new AdvancedAbility(name, triggers, new ArrayList<>(), new ArrayList<>(), 100, 0, new ArrayList<>(), new ArrayList<>());
        }
        // Missing list keys come back as empty lists from getStringList, and a missing chance
        // defaults to 100.
        return new AdvancedAbility(name, triggers,
                section.getStringList("effects"),
                section.getStringList("conditions"),
                section.getInt("chance", 100),
                section.getInt("cooldown", 0),
                section.getStringList("whitelist"),
                section.getStringList("blacklist"));
    }

    public String getName() {
        return name;
    }

    public List<String> getEffects() {
        return effects;
    }

    public List<String> getConditions() {
        return conditions;
    }

    public int getChance() {
        return chance;
    }

    public int getCooldown() {
        return cooldown;
    }

    public List<String> getWhitelist() {
        return whitelist;
    }

    public List<String> getBlacklist() {
        return blacklist;
    }
}
