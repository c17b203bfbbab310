/*
 * Points a living entity toward an owner. A tameable target is given the owner first. The entity's
 * server-side navigation object is then fetched by reflection. When an owner is given, a method on
 * it is invoked with the owner's x, y and z and a last argument of 1.
 */
package net.jalrobex.pets.impl.customMobs.utils;

import net.jalrobex.pets.impl.utils.SkullCreator;
import net.jalrobex.pets.impl.utils.nbt.backend.NBTReflectionUtil;
import net.jalrobex.pets.impl.utils.nbt.backend.ReflectionMethod;
import net.jalrobex.pets.impl.utils.nbt.utils.MinecraftVersion;

import org.bukkit.Location;
import org.bukkit.entity.AnimalTamer;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Tameable;

public class CustomFollow {
    public CustomFollow() {
    }

    public static void follow(LivingEntity target, LivingEntity owner) {
        String[] flags = SkullCreator.getFlags();

        // The owner is set only when the target is tameable and the owner can tame. Otherwise
        // control goes straight to navigation.
        if (target instanceof Tameable && owner instanceof AnimalTamer) {
            ((Tameable)target).setOwner((AnimalTamer)owner);

            if (flags != null) {
                return;
            }
        }

        try {
            Object nmsEntity = NBTReflectionUtil.getNMSEntity(target);
            Object navigation = ReflectionMethod.NMS_ENTITY_GETNAVIGATION.run(nmsEntity);
            if (owner != null) {
                Location ownerLocation = owner.getLocation();
                navigation.getClass().getMethod("", double.class, double.class, double.class, double.class).invoke(navigation, ownerLocation.getX(), ownerLocation.getY(), ownerLocation.getZ(), 1);

                if (flags != null) {
                    return;
                }
            }

            // On the 1.20 R1 version the final reflective call is skipped.
            if (MinecraftVersion.getVersion().equals(MinecraftVersion.MC1_20_R1)) {
                return;
            }

            navigation.getClass().getMethod("").invoke(navigation);
        } catch (Exception e) {
            // Reflection errors are printed and swallowed, so the caller never sees an exception.
            e.printStackTrace();
        }
    }
}
