package net.jalrobex.pets.impl.utils.nbt.backend;

import java.util.function.BiFunction;

import org.bukkit.entity.Damageable;
import org.bukkit.entity.Mob;

// Server internals reached by reflection; on this server each one runs the plain API method it stands for.
// The server's entity object is its own handle, and a mob does its own path finding.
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
