package net.jalrobex.pets.impl.utils.nbt.backend;

import org.bukkit.entity.Entity;

// The server classes the reflection works on; on this server an entity object is its own implementation class
public enum ClassWrapper {
    CRAFT_Entity(Entity.class);

    private final Class<?> clazz;

    ClassWrapper(Class<?> clazz) {
        this.clazz = clazz;
    }

    public Class<?> getClazz() {
        return clazz;
    }
}
