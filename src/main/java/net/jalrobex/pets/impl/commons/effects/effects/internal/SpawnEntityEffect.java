/*
 * Spawns one entity of a named type, either at a living entity's position or at a given location.
 * Both overloads read the type name from argument 0 and fail on names that EntityType.fromName
 * cannot find; otherwise they pass the plugin, the world, the position and the type to
 * EntitySpawnUtils and report success.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.EntitySpawnUtils;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.java.JavaPlugin;

public class SpawnEntityEffect extends AdvancedEffect {

    private static final String[] decodedStrings;

    public SpawnEntityEffect(JavaPlugin plugin) {
        super(plugin,
                decodedStrings[0],
                decodedStrings[1],
                decodedStrings[2]
        );
        // Only argument 0 is declared, as the entity type.
        addArgument(0, EntityType.class);
    }

    // return true if effect was successful
    @Override
    public boolean executeEffect(ExecutionTask task, LivingEntity executor, String[] args) {
        // fromName returns null for unknown names, and the effect then fails without spawning
        // anything.
        EntityType type = EntityType.fromName(args[0]);
        if (type == null)
            return false;

        // Unlike the arrow and block effects, there is no upward offset: the entity appears at the
        // executor's own position, in the executor's world.
        EntitySpawnUtils.spawnEntity(getPlugin(), executor.getWorld(), executor.getLocation(), type);
        return true;
    }

    @Override
    public boolean executeEffect(ExecutionTask task, Location location, String[] args) {
        EntityType type = EntityType.fromName(args[0]);
        if (type == null)
            return false;

        // The world comes from the location itself, so that location needs a world set.
        EntitySpawnUtils.spawnEntity(getPlugin(), location.getWorld(), location, type);
        return true;
    }

    // decodes the string table used by this effect
    static {
        // Builds the three-entry string table that the constructor indexes, in a single pass with
        // this class's key.
        String[] strings = new String[3];
        int index = 0;
        String encoded = "";
        int length = "".length();
        char partLength = '\f';
        int position = -1;
        while (true) {
            position++;
            String decoded = decodeString(123, toKeyedChars(encoded.substring(position, position + partLength)));
            strings[index++] = decoded;
            if ((position += partLength) >= length) {
                break;
            }
            partLength = encoded.charAt(position);
        }
        decodedStrings = strings;
    }

    private static char[] toKeyedChars(final String text) {
        final char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 37;
        }
        return chars;
    }

    private static String decodeString(final int key, final char[] chars) {
        for (int i = 0; i < chars.length; ++i) {
            final int n = i % 7;
            final int decodeKey = (n == 0 ? 94 : (n == 1 ? 99 : (n == 2 ? 11 : (n == 3 ? 40 : (n == 4 ? 78 : (n == 5 ? 28 : 37))))));
            chars[i] ^= (char)((key ^ decodeKey) & 0xFF);
        }
        return new String(chars).intern();
    }
}
