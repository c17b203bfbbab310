/*
 * Launches a projectile from the target entity's eyes in the direction it is looking. The
 * constructor registers three string-table entries and one entity-type argument. executeEffect
 * checks that the named type is a projectile, then spawns it, sets its shooter and sets its
 * velocity. The strings come from a table decoded at class load.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Projectile;
import org.bukkit.plugin.java.JavaPlugin;

public class ProjectileEffect extends AdvancedEffect {
    public ProjectileEffect(JavaPlugin plugin) {
        super(plugin, strings[0], strings[1], strings[2]);
        addArgument(0, EntityType.class);
    }

    @Override
    public boolean executeEffect(ExecutionTask task, LivingEntity on, String[] args) {
        // EntityType.fromName returns null for a name that matches no type.
        EntityType type = EntityType.fromName(args[0]);
        // Unknown names and non-projectile types, such as a mob, return false before anything is
        // spawned.
        if (type == null || !Projectile.class.isAssignableFrom(type.getEntityClass())) return false;
        // The cast holds because the type was just checked to be a Projectile subclass.
        Projectile projectile = (Projectile) on.getWorld().spawnEntity(on.getEyeLocation(), type);
        // Setting the shooter attributes the projectile, and its hits, to the entity.
        projectile.setShooter(on);
        // getDirection gives a unit vector, so multiplying by 1.5 makes the speed 1.5 blocks per
        // tick along the line of sight.
        projectile.setVelocity(on.getEyeLocation().getDirection().multiply(1.5));
        return true;
    }

    // ======= LANG ====== //
    private static final String[] strings;
    static {
        String[] decoded = new String[3];
        int index = 0;
        String source = "";
        int sourceLength = source.length();
        // Length of the first segment; each later length is the character that follows the
        // previous segment.
        char segmentLength = '\n';
        int position = -1;
        // Length-prefixed segments decoded with key 93
        while (true) {
            // Position starts at -1, so the first segment begins at 0 and later rounds skip the
            // length character.
            position++;
            decoded[index++] = decode(93, toChars(source.substring(position, position + segmentLength)));
            if ((position += segmentLength) >= sourceLength)
                break;
            segmentLength = source.charAt(position);
        }
        strings = decoded;
    }

    private static char[] toChars(String segment) {
        char[] chars = segment.toCharArray();
        if (chars.length < 2) {
            // Only a one-character segment gets this extra XOR before decode.
            chars[0] ^= 0x37;
        }
        return chars;
    }

    // Decodes one segment of the packed string table
    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 68;
                    break;
                case 1:
                    mask = 29;
                    break;
                case 2:
                    mask = 28;
                    break;
                case 3:
                    mask = 3;
                    break;
                case 4:
                    mask = 19;
                    break;
                case 5:
                    mask = 34;
                    break;
                default:
                    mask = 55;
                    break;
            }
            // Index mod 7 selects the mask, which is XORed with the key and then with the
            // character.
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

}
