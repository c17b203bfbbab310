/*
 * Drops falling blocks on an area above a target and damages players where they land.
 * executeEffect spawns the blocks, tags each with the damage value as metadata and records it in
 * the instance list blocks. onFallingBlockLand shares that list: it reacts only to blocks found
 * there, hurts players next to the landing spot and clears the placed block shortly afterwards.
 * Blocks spawned by one instance are only known to that same instance.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import java.util.ArrayList;
import java.util.List;

import net.jalrobex.pets.impl.commons.effects.EffectsHandler;
import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.utils.SchedulerUtils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Spawns falling blocks in a 7x7 area five blocks above the target; players near a landing block take damage.
 * Arguments
 * - material
 * - damage
 */
public class SpawnBlocksEffect extends AdvancedEffect {

    private static final String[] decodedStrings;

    /**
     * Shared between spawning and landing; an entry is removed only when its block lands.
     */
    private final List<FallingBlock> blocks = new ArrayList<>();

    public SpawnBlocksEffect(JavaPlugin plugin) {
        super(plugin,
                decodedStrings[0],
                decodedStrings[3],
                decodedStrings[2]
        );
        // Declares the argument types by position: a material at index 0 and a damage amount at
        // index 1.
        addArgument(0, Material.class);
        addArgument(1, Double.class);
    }

    // return true if effect was successful
    @Override
    public boolean executeEffect(ExecutionTask task, LivingEntity executor, String[] args) {
        return executeEffect(task, executor.getLocation().add(0, 1, 0), args);
    }

    @Override
    public boolean executeEffect(ExecutionTask task, Location location, String[] args) {
        // With fewer than two arguments, or a material name that ASManager cannot resolve, nothing
        // is spawned and the call fails.
        if (args.length < 2)
            return false;
        Material material = ASManager.getMaterial(args[0]);
        if (material == null)
            return false;
        // A damage argument that is not a number makes parseDouble throw instead of returning
        // false.
        double damagePerUnit = Double.parseDouble(args[1]);

        Block center = location.getBlock().getRelative(0, 5, 0);
        // Uses the same 7x7 grid as the arrow effect: 49 falling blocks for each call.
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                Block b = center.getRelative(x, 0, z);
                FallingBlock block = b.getWorld().spawnFallingBlock(b.getLocation(),
                        material.createBlockData());
                // If a block cannot settle, it does not drop an item.
                block.setDropItem(false);
                // The damage goes on the entity itself, so the landing handler reads it from the
                // block rather than from this effect's state.
                block.setMetadata(decodedStrings[1],
                        new FixedMetadataValue(EffectsHandler.getInstance(), damagePerUnit));
                blocks.add(block);
            }
        }
        return true;
    }

    /**
     * LOW priority; changes that are already cancelled never reach this handler.
     */
    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onFallingBlockLand(EntityChangeBlockEvent event) {
        if (!(event.getEntity() instanceof FallingBlock))
            return;
        FallingBlock fallingBlock = (FallingBlock) event.getEntity();
        // Blocks this instance did not spawn are ignored; contains scans the list one by one,
        // which holds up to 49 entries per call.
        if (blocks.contains(fallingBlock)) {
            blocks.remove(fallingBlock);
            Block block = event.getBlock();
            if (fallingBlock.hasMetadata(decodedStrings[1])) {
                // Searches a box that extends one block each way from the landed block's corner;
                // only Player entities are damaged, other mobs are left alone.
                block.getWorld().getNearbyEntities(block.getLocation(), 1, 1, 1)
                        .stream()
                        .filter(entity -> entity instanceof Player)
                        .forEach(entity -> {
                            // Reads the first metadata value, the damage stored at spawn time; the
                            // falling block is passed as the damage source.
                            double damage = fallingBlock.getMetadata(decodedStrings[1]).get(0).asDouble();
                            ((Player) entity).damage(damage, fallingBlock);
                        });
            }
            // The block is placed only after this event, so clearing it at once would be undone; a
            // two-tick delay then turns it to air and the area is left as it was.
            SchedulerUtils.runTaskLater(() -> block.setType(Material.AIR), 2L);
        }
    }

    // decodes the string table used by this effect, in two parts with different keys
    static {
        // Two passes share one four-entry table; index carries over, so the second pass fills the
        // slots after the first, each pass with its own key and first part length.
        String[] strings = new String[4];
        int index = 0;
        String encoded = "";
        int length = "".length();
        char partLength = '\f';
        int position = -1;
        while (true) {
            position++;
            String decoded = decodeString(46, toKeyedChars(encoded.substring(position, position + partLength)));
            strings[index++] = decoded;
            if ((position += partLength) >= length) {
                break;
            }
            partLength = encoded.charAt(position);
        }
        encoded = "";
        length = "".length();
        partLength = '\u0016';
        position = -1;
        while (true) {
            position++;
            String decoded = decodeString(44, toKeyedChars(encoded.substring(position, position + partLength)));
            strings[index++] = decoded;
            if ((position += partLength) >= length) {
                break;
            }
            partLength = encoded.charAt(position);
        }
        decodedStrings = strings;
    }

    /**
     * Same helper as in the other effects, with its own XOR constant for single-character parts.
     */
    private static char[] toKeyedChars(final String text) {
        final char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 115;
        }
        return chars;
    }

    /**
     * Same seven-position XOR cycle as the other effects, with this class's own values.
     */
    private static String decodeString(final int key, final char[] chars) {
        for (int i = 0; i < chars.length; ++i) {
            final int n = i % 7;
            final int decodeKey = (n == 0 ? 80 : (n == 1 ? 50 : (n == 2 ? 72 : (n == 3 ? 5 : (n == 4 ? 25 : (n == 5 ? 99 : 115))))));
            chars[i] ^= (char)((key ^ decodeKey) & 0xFF);
        }
        return new String(chars).intern();
    }
}
