/*
 * Gives the entity itself as its handle: the cast is only to the API's Entity class, and getHandle
 * hands back its target unchanged.
 */
package net.jalrobex.pets.impl.utils.nbt.backend;

import org.bukkit.entity.Entity;

public class NBTReflectionUtil {

    public static Object getNMSEntity(Entity entity) {
        return ReflectionMethod.CRAFT_Entity_getHandle.run(ClassWrapper.CRAFT_Entity.getClazz().cast(entity));
    }
}
