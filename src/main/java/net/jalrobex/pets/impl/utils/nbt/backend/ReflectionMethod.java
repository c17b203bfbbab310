package net.jalrobex.pets.impl.utils.nbt.backend;

import java.util.function.BiFunction;

import org.bukkit.entity.Damageable;
import org.bukkit.entity.Mob;

// Server internals the plug-in uses; each one runs the API method that does the same work.
// An entity is its own handle, and a mob's path finding is reached through the Mob API.
public enum ReflectionMethod {
    CRAFT_Entity_getHandle((target, args) -> target),
    NMS_Entity_damageEntity((target, args) -> {
        ((Damageable) target).damage((Float) args[1]);
        return null;
    }),
    NMS_ENTITY_GETNAVIGATION((target, args) -> (Mob) target);

    private final BiFunction<Object, Object[], Object> method;

    ReflectionMethod(BiFunction<Object, Object[], Object> method) {
        this.method = method;
    }

    public Object run(Object target, Object... args) {
        return method.apply(target, args);
    }
}
