/*
 * Configurable options of a mob base. Each has a default value, a capitalized display name and
 * parseInput, which turns raw input into the type that option stores.
 */
package net.jalrobex.pets.impl.customMobs.entityBuilders.subclass;

import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public enum EntityBaseFlag {
    HEALTH(20),
    SOUNDS("ZOMBIE"),
    HOSTILE(false),
    DAMAGE(1),
    NAMETAGHEIGHT(2.),
    ANIMATEONWALKING(true),
    ANIMATIONSMOOTHNESS(10),
    ANIMATIONSPEED(4),
    WALKINGSPEED(1d),
    MODELENGINE(null),
    DISPLAYITEM(null),
    BIOMES(null),
    PERMISSION(null),
    HEADFOLLOW(false),
    MOBTYPE(null),

    ;

    private Object def;

    EntityBaseFlag(Object def) {
        this.def = def;
    }

    public Object getDef() {
        return def;
    }

    /**
     * Only the first letter is capitalized, so NAMETAGHEIGHT becomes "Nametagheight".
     */
    public String getName() {
        return StringUtils.capitalize(name().toLowerCase(Locale.ROOT));
    }

    /**
     * Input goes through String.valueOf, so null becomes "null". Integer flags then return null,
     * and boolean flags return false.
     */
    public Object parseInput(Object value) {
        switch (this) {
            case HEALTH:
            case ANIMATIONSPEED:
            case ANIMATIONSMOOTHNESS:
            case DAMAGE:
                try {
                    return Integer.parseInt(String.valueOf(value));
                } catch(Exception ev) {
                }
                return null;
            case MODELENGINE:
            case DISPLAYITEM:
            case SOUNDS:
                return value;
            case ANIMATEONWALKING:
            case HEADFOLLOW:
            case HOSTILE:
                try {
                    // parseBoolean never throws. Only "true", in any case, gives true, and
                    // anything else gives false.
                    return Boolean.parseBoolean(String.valueOf(value));
                } catch(Exception ev) {
                }
                return null;
            case NAMETAGHEIGHT:
                try {
                    return Double.parseDouble(String.valueOf(value));
                } catch(Exception ev) {
                }
                return null;
        }

        // WALKINGSPEED, BIOMES, PERMISSION and MOBTYPE have no case here, so they always return
        // null.
        return null;
    }
}
