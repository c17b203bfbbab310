/*
 * Finds the living entities near a centre entity, filtered by RadiusTarget and sorted nearest
 * first.
 */
package net.jalrobex.pets.impl.utils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class AreaUtils {

    // Which living entities around the centre count: all of them, players only or mobs only
    public enum RadiusTarget {
        ALL, PLAYERS, MOBS
    }

    public static List<LivingEntity> getEntitiesInRadius(int radius, LivingEntity center, RadiusTarget target) {
        List<LivingEntity> list = new ArrayList<>();
        // getNearbyEntities takes the half-sizes of a box, so the area is a cube with side
        // 2*radius, not a sphere; the centre itself is skipped.
        for (Entity entity : center.getNearbyEntities(radius, radius, radius)) {
            if (!(entity instanceof LivingEntity) || entity.equals(center)) continue;
            if (target == RadiusTarget.PLAYERS && !(entity instanceof Player)) continue;
            if (target == RadiusTarget.MOBS && entity instanceof Player) continue;
            list.add((LivingEntity) entity);
        }
        // Squared distance gives the same order as distance without taking a square root.
        list.sort(Comparator.comparingDouble(e -> e.getLocation().distanceSquared(center.getLocation())));
        return list;
    }
}
