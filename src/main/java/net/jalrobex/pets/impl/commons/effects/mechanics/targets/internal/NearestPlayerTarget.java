/*
 * Targets the player nearest to the task's main entity within RADIUS blocks, or no target.
 * getTargets reads the radius, queries the world around the main entity, keeps only players, sorts
 * them by straight-line distance and checks the nearest one against the radius. The type name is
 * decoded once at class load with key 48.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.targets.internal;

import java.util.Collections;
import java.util.Comparator;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.mechanics.targets.TargetArgument;
import net.jalrobex.pets.impl.commons.effects.mechanics.targets.TargetResults;
import net.jalrobex.pets.impl.commons.effects.mechanics.targets.TargetType;
import net.jalrobex.pets.impl.utils.ASManager;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class NearestPlayerTarget extends TargetType {
    private static final String typeName = NearestPlayerTarget.decode(48, NearestPlayerTarget.toKeyChars(""));

    public NearestPlayerTarget() {
        super(typeName);
    }

    @Override
    public TargetResults getTargets(String targetString, String arguments, ExecutionTask task) {
        int radius = ASManager.parseInt(classifyTarget(arguments).getOrDefault(TargetArgument.RADIUS, ""));
        // A zero radius returns noTarget before any world query is made.
        if (radius == 0) {
            return this.noTarget();
        }
        Location location = task.getBuilder().getMain().getLocation();
        // getNearbyEntities searches a box whose half-width is radius on each axis, so the results
        // can include players in the corners who are farther away than radius.
        Entity entity = location.getWorld().getNearbyEntities(location, radius, radius, radius).stream().filter(nearby -> nearby instanceof Player).sorted(Comparator.comparing(nearby -> nearby.getLocation().distance(location))).findFirst().orElse(null);
        // The distance check removes box corners: with radius 10, a player offset by (8, 0, 8) is
        // about 11.3 away, so noTarget is returned.
        return entity != null && !(entity.getLocation().distance(location) > radius) ? new TargetResults(Collections.singletonList(entity)) : this.noTarget();
    }

    private static char[] toKeyChars(String chunk) {
        char[] chars = chunk.toCharArray();
        if (chars.length < 2) {
            int first = 0;
            // Only single-char chunks get their first char XORed with 0x67.
            chars[first] = (char)(chars[first] ^ 0x67);
        }
        return chars;
    }

    // XORs each char with the key and a position-dependent value
    private static String decode(int key, char[] chars) {
        int length = chars.length;
        int index = 0;
        while (length > index) {
            char[] buffer = chars;
            int position = index;
            // Index 3 gives 3 % 7 = 3, so that char is XORed with the key and 122.
            buffer[position] = (char)(buffer[position] ^ key ^ (index % 7 == 0 ? 78 : index % 7 == 1 ? 99 : index % 7 == 2 ? 21 : index % 7 == 3 ? 122 : index % 7 == 4 ? 54 : index % 7 == 5 ? 29 : 103));
            ++index;
        }
        return new String(chars).intern();
    }
}
