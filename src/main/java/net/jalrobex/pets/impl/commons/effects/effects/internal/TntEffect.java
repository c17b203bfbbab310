/*
 * Damages every living entity near a point and plays a sound and a particle effect there. Damage
 * and radius come from the first two arguments, and both default to 3. The entity overload only
 * forwards main's location to the location overload, so both paths share the same logic. Damage
 * goes through the task's damage handler, and each call reports success.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.impl.utils.PlayASound;
import net.jalrobex.pets.impl.utils.nbt.utils.MinecraftVersion;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.java.JavaPlugin;

public class TntEffect extends AdvancedEffect {

    public TntEffect(JavaPlugin plugin) {
        super(plugin, STRINGS[3], STRINGS[1], STRINGS[4]);
    }

    @Override
    public boolean executeEffect(ExecutionTask task, LivingEntity main, String[] arguments) {
        // The inner result is ignored; the outer call reports success whatever it returns.
        executeEffect(task, main.getLocation(), arguments);
        return true;
    }

    @Override
    public boolean executeEffect(ExecutionTask task, Location location, String[] arguments) {

        // arguments:
            // 0: damage
            // 1: radius

        double damage = arguments.length > 0 ? Double.parseDouble(arguments[0]) : 3;
        // Both values go through Double.parseDouble, so a non-numeric argument throws
        // NumberFormatException before any damage is dealt. For example, arguments {"5"} give
        // damage 5 with the default radius 3.
        double radius = arguments.length > 1 ? Double.parseDouble(arguments[1]) : 3;
        // getNearbyEntities takes half-sizes, so the search area is a box reaching radius blocks
        // from the point on each axis, not a sphere. An entity standing at the point, such as main
        // when called through the entity overload, is inside the box.
        location.getWorld().getNearbyEntities(location, radius, radius, radius).forEach(entity -> {
            // EntityType.isAlive is true only for types whose entities are LivingEntity, which
            // keeps the cast below valid; items, projectiles and other non-living entities are
            // skipped.
            if (entity.getType().isAlive()) {
                task.getDamageHandler().damage((LivingEntity) entity, damage);
            }
        });


        // The sound entry is picked by comparing the reported version number with 190, so servers
        // on either side of that value get a different table entry.
        PlayASound.playSound(MinecraftVersion.getVersionNumber() >= 190 ? STRINGS[5] : STRINGS[0],location);
        // The particle effect is played at the same point after all damage has been dealt.
        ASManager.playEffect(STRINGS[2], 0, 3, location);
        return true;
    }

    private static final String[] STRINGS;

    // Decodes the two packed string tables, one length-prefixed chunk at a time.
    static {
        String[] strings = new String[6];
        int count = 0;
        String packed = "";
        int length = "".length();
        char chunkLength = '\t';
        int offset = -1;
        while (true) {
            offset++;
            strings[count++] = decode(117, prepare(packed.substring(offset, offset + chunkLength)));
            if ((offset += chunkLength) >= length) {
                break;
            }
            chunkLength = packed.charAt(offset);
        }
        // count is not reset, so the second table's entries land in the array after those of the
        // first.
        packed = "";
        length = "".length();
        chunkLength = '\u0014';
        offset = -1;
        while (true) {
            offset++;
            // This loop uses a different key from the first one but the same prepare and decode
            // helpers.
            strings[count++] = decode(44, prepare(packed.substring(offset, offset + chunkLength)));
            if ((offset += chunkLength) >= length) {
                break;
            }
            chunkLength = packed.charAt(offset);
        }
        STRINGS = strings;
    }

    private static char[] prepare(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x2a;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 119;
                    break;
                case 1:
                    mask = 50;
                    break;
                case 2:
                    mask = 92;
                    break;
                case 3:
                    mask = 106;
                    break;
                case 4:
                    mask = 49;
                    break;
                case 5:
                    mask = 75;
                    break;
                default:
                    mask = 42;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
