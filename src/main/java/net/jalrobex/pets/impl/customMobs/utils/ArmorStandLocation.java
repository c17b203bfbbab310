/*
 * Keeps a handle to an armor stand that can outlive the loaded entity object: a weak reference for
 * the fast path, plus the stand's UUID and world name to find it again. The constructor also
 * stores the stand's offset from another entity in the public x, y and z fields. When the
 * reference has been cleared, getArmorStand tries the UUID lookup on newer server versions and
 * otherwise scans the stored world's entities. remove clears the lookup data.
 */
package net.jalrobex.pets.impl.customMobs.utils;

import net.jalrobex.pets.impl.utils.SkullCreator;
import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.UUID;

import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.nbt.utils.MinecraftVersion;

import org.bukkit.Bukkit;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class ArmorStandLocation {
    /**
     * Weak, so holding this object does not keep the stand alive; getArmorStand swaps in a new
     * reference after a lookup.
     */
    private WeakReference<ArmorStand> armorStand;
    private UUID armorStandUUID;
    private String world;
    public double x;
    public double y;
    public double z;

    public ArmorStandLocation(ArmorStand stand, Entity entity) {
        String[] ignored = SkullCreator.getFlags();
        this.armorStand = new WeakReference<>(stand);
        this.armorStandUUID = stand.getUniqueId();
        this.world = stand.getLocation().getWorld().getName();
        // The offset is stand minus entity: a stand at x 10.5 and an entity at x 10 give x = 0.5.
        this.x = stand.getLocation().clone().getX() - entity.getLocation().clone().getX();
        this.y = stand.getLocation().clone().getY() - entity.getLocation().clone().getY();
        this.z = stand.getLocation().clone().getZ() - entity.getLocation().clone().getZ();
        if (AdvancedEffect.getEffects() != null) {
            SkullCreator.setFlags(new String[1]);
        }

    }

    public ArmorStand getArmorStand() {
        ArmorStand ent = this.armorStand.get();
        String[] flags = SkullCreator.getFlags();

        if (ent == null) {
            try {
                MinecraftVersion.getVersion();
                // Only versions numbered above 1121 try Bukkit.getEntity by UUID first.
                if (MinecraftVersion.getVersionNumber() > 1121) {
                    ent = (ArmorStand) Bukkit.getEntity(this.armorStandUUID);
                    this.armorStand = new WeakReference<>(ent);
                    if (flags != null) {
                        return ent;
                    }
                }

                // Look the stand up again among the entities of its world
                Entity found = Bukkit.getWorld(this.world)
                        .getEntities()
                        .stream()
                        .filter(Objects::nonNull)
                        .filter(entity -> entity.getType().equals(EntityType.ARMOR_STAND))
                        .filter(armorStand -> armorStand.getUniqueId().equals(this.armorStandUUID))
                        .findFirst()
                        .orElse(null);

                if (found != null) {
                    ent = (ArmorStand)found;
                    this.armorStand = new WeakReference<>(ent);
                }
            } catch (Exception e) {
                // Any failure, such as the stored world not being loaded, yields null instead of
                // an exception.
                return null;
            }
        }

        // Still null if neither lookup found the stand.
        return ent;
    }

    public void remove() {
        this.armorStand = null;
        this.armorStandUUID = null;
        this.world = null;
    }
}
