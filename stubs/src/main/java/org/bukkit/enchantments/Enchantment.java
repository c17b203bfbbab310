// Stand-in for the Bukkit API (org.bukkit.enchantments.Enchantment), written from this plug-in's calls.
package org.bukkit.enchantments;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public abstract class Enchantment {
    private static final Map<String, Enchantment> BY_NAME = new LinkedHashMap<>();

    public static final Enchantment PROTECTION_ENVIRONMENTAL = new Named("PROTECTION_ENVIRONMENTAL", 4);
    public static final Enchantment PROTECTION_FIRE = new Named("PROTECTION_FIRE", 4);
    public static final Enchantment PROTECTION_FALL = new Named("PROTECTION_FALL", 4);
    public static final Enchantment PROTECTION_EXPLOSIONS = new Named("PROTECTION_EXPLOSIONS", 4);
    public static final Enchantment PROTECTION_PROJECTILE = new Named("PROTECTION_PROJECTILE", 4);
    public static final Enchantment OXYGEN = new Named("OXYGEN", 3);
    public static final Enchantment WATER_WORKER = new Named("WATER_WORKER", 1);
    public static final Enchantment THORNS = new Named("THORNS", 3);
    public static final Enchantment DEPTH_STRIDER = new Named("DEPTH_STRIDER", 3);
    public static final Enchantment FROST_WALKER = new Named("FROST_WALKER", 2);
    public static final Enchantment BINDING_CURSE = new Named("BINDING_CURSE", 1);
    public static final Enchantment DAMAGE_ALL = new Named("DAMAGE_ALL", 5);
    public static final Enchantment DAMAGE_UNDEAD = new Named("DAMAGE_UNDEAD", 5);
    public static final Enchantment DAMAGE_ARTHROPODS = new Named("DAMAGE_ARTHROPODS", 5);
    public static final Enchantment KNOCKBACK = new Named("KNOCKBACK", 2);
    public static final Enchantment FIRE_ASPECT = new Named("FIRE_ASPECT", 2);
    public static final Enchantment LOOT_BONUS_MOBS = new Named("LOOT_BONUS_MOBS", 3);
    public static final Enchantment SWEEPING_EDGE = new Named("SWEEPING_EDGE", 3);
    public static final Enchantment DIG_SPEED = new Named("DIG_SPEED", 5);
    public static final Enchantment SILK_TOUCH = new Named("SILK_TOUCH", 1);
    public static final Enchantment DURABILITY = new Named("DURABILITY", 3);
    public static final Enchantment LOOT_BONUS_BLOCKS = new Named("LOOT_BONUS_BLOCKS", 3);
    public static final Enchantment ARROW_DAMAGE = new Named("ARROW_DAMAGE", 5);
    public static final Enchantment ARROW_KNOCKBACK = new Named("ARROW_KNOCKBACK", 2);
    public static final Enchantment ARROW_FIRE = new Named("ARROW_FIRE", 1);
    public static final Enchantment ARROW_INFINITE = new Named("ARROW_INFINITE", 1);
    public static final Enchantment LUCK = new Named("LUCK", 3);
    public static final Enchantment LURE = new Named("LURE", 3);
    public static final Enchantment LOYALTY = new Named("LOYALTY", 3);
    public static final Enchantment IMPALING = new Named("IMPALING", 5);
    public static final Enchantment RIPTIDE = new Named("RIPTIDE", 3);
    public static final Enchantment CHANNELING = new Named("CHANNELING", 1);
    public static final Enchantment MULTISHOT = new Named("MULTISHOT", 1);
    public static final Enchantment QUICK_CHARGE = new Named("QUICK_CHARGE", 3);
    public static final Enchantment PIERCING = new Named("PIERCING", 4);
    public static final Enchantment MENDING = new Named("MENDING", 1);
    public static final Enchantment VANISHING_CURSE = new Named("VANISHING_CURSE", 1);

    private final String name;
    private final int maxLevel;

    protected Enchantment(String name, int maxLevel) {
        this.name = name;
        this.maxLevel = maxLevel;
        // Each constructed enchantment registers itself, and a repeated name silently replaces the
        // earlier entry, whereas Bukkit registers only through registerEnchantment, which rejects
        // a duplicate.
        BY_NAME.put(name, this);
    }

    public String getName() {
        return name;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public int getStartLevel() {
        return 1;
    }

    public static Enchantment getByName(String name) {
        // The name is upper-cased first, so lookup ignores case, unlike Bukkit, where getByName
        // matches the stored name exactly.
        return name == null ? null : BY_NAME.get(name.toUpperCase(Locale.ROOT));
    }

    @Override
    public String toString() {
        return "Enchantment[" + name + "]";
    }

    private static final class Named extends Enchantment {
        Named(String name, int maxLevel) {
            super(name, maxLevel);
        }
    }
}
