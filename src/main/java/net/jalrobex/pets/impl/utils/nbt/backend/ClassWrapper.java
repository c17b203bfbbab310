package net.jalrobex.pets.impl.utils.nbt.backend;

import org.bukkit.entity.Entity;

// The server classes the plug-in's reflection works on: an entity is reached through the API's Entity class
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
