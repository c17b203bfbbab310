// Stand-in for ModelEngine (com.ticxo.modelengine.api.entity.BaseEntity), written from this plug-in's calls.
package com.ticxo.modelengine.api.entity;

import org.bukkit.entity.Entity;

public class BaseEntity {

    private final Entity original;

    public BaseEntity(Entity original) {
        this.original = original;
    }

    public Entity getOriginal() {
        return original;
    }
}
