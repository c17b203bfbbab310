// Stand-in for the Bukkit API (org.bukkit.entity.EntityType), written from this plug-in's calls.
package org.bukkit.entity;

import java.util.Locale;

/**
 * Declares only eleven constants, far fewer than Bukkit's EntityType, so values() and fromName see
 * only these.
 */
public enum EntityType {
    DROPPED_ITEM("item", Item.class, false),
    EXPERIENCE_ORB("experience_orb", ExperienceOrb.class, true),
    ARROW("arrow", Arrow.class, true),
    FIREBALL("fireball", Fireball.class, true),
    ARMOR_STAND("armor_stand", ArmorStand.class, true),
    FALLING_BLOCK("falling_block", FallingBlock.class, false),
    TRIDENT("trident", Trident.class, false),
    FISHING_HOOK("fishing_bobber", FishHook.class, false),
    SILVERFISH("silverfish", Silverfish.class, true),
    LIGHTNING("lightning_bolt", LightningStrike.class, false),
    PLAYER("player", Player.class, false);

    private final String name;
    private final Class<? extends Entity> clazz;
    private final boolean spawnable;

    EntityType(String name, Class<? extends Entity> clazz, boolean spawnable) {
        this.name = name;
        this.clazz = clazz;
        this.spawnable = spawnable;
    }

    public String getName() {
        return name;
    }

    public Class<? extends Entity> getEntityClass() {
        return clazz;
    }

    public boolean isSpawnable() {
        return spawnable;
    }

    public boolean isAlive() {
        return LivingEntity.class.isAssignableFrom(clazz);
    }

    public static EntityType fromName(String name) {
        if (name == null) {
            return null;
        }
        String key = name.toLowerCase(Locale.ROOT);
        for (EntityType type : values()) {
            if (type.name.equals(key)) {
                return type;
            }
        }
        return null;
    }
}
