/*
 * Picks a location along the main entity's line of sight: the block it looks at within DISTANCE
 * blocks, or, when no block is returned, the point that far along its facing direction. The
 * distance comes from the arguments through classifyTarget and ASManager.parseInt. The result is
 * one location wrapped in TargetResults. The type name is decoded once at class load with key 42.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.targets.internal;

import java.util.Collections;
import java.util.HashMap;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.mechanics.targets.TargetArgument;
import net.jalrobex.pets.impl.commons.effects.mechanics.targets.TargetResults;
import net.jalrobex.pets.impl.commons.effects.mechanics.targets.TargetType;
import net.jalrobex.pets.impl.utils.ASManager;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;

public class BlockInDistanceTarget extends TargetType {
    private static final String typeName = BlockInDistanceTarget.decode(42, BlockInDistanceTarget.toKeyChars(""));

    public BlockInDistanceTarget() {
        super(typeName);
    }

    @Override
    public TargetResults getTargets(String targetString, String arguments, ExecutionTask task) {
        HashMap<TargetArgument, String> values = classifyTarget(arguments);
        int distance = ASManager.parseInt(values.getOrDefault(TargetArgument.DISTANCE, ""));
        LivingEntity livingEntity = task.getBuilder().getMain();
        // In Bukkit's getTargetBlock, a null transparent set means only air is seen through, and
        // the distance caps how far the ray looks.
        Block block = task.getBuilder().getMain().getTargetBlock(null, distance);
        // In the fallback, the unit facing vector is scaled by distance and added to a copy of the
        // position: standing at (0, 64, 0) facing +x with distance 5 gives (5, 64, 0).
        Location location = block == null ? livingEntity.getLocation().add(livingEntity.getLocation().getDirection().multiply(distance)) : block.getLocation();
        return TargetResults.builder().targetLocations(Collections.singletonList(location)).build();
    }

    private static char[] toKeyChars(String chunk) {
        char[] chars = chunk.toCharArray();
        if (chars.length < 2) {
            int first = 0;
            // Only single-char chunks get their first char XORed with 0x19.
            chars[first] = (char)(chars[first] ^ 0x19);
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
            // The per-position mask repeats with period seven, and chars are changed in place.
            buffer[position] = (char)(buffer[position] ^ key ^ (index % 7 == 0 ? 23 : index % 7 == 1 ? 105 : index % 7 == 2 ? 80 : index % 7 == 3 ? 2 : index % 7 == 4 ? 39 : index % 7 == 5 ? 84 : 25));
            ++index;
        }
        return new String(chars).intern();
    }
}
