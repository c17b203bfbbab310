/*
 * Teleports the task's main entity to a given location while keeping that entity's current view
 * direction. The code works on a copy of the location, takes yaw and pitch from where the main
 * entity stands now, and always reports success.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;

import org.bukkit.Location;
import org.bukkit.plugin.java.JavaPlugin;

public class TeleportEffect extends AdvancedEffect {

    public TeleportEffect(JavaPlugin plugin) {
        // The string table is filled by the static block during class initialisation, before this
        // constructor can read entries 0, 2 and 1.
        super(plugin, STRINGS[0], STRINGS[2], STRINGS[1]);
    }

    @Override
    public boolean executeEffect(ExecutionTask task, Location location, String[] arguments) {
        // Cloning keeps the caller's Location unchanged when its yaw and pitch are overwritten
        // below.
        Location destination  = location.clone();
        // This is read before the teleport, so the view direction kept is the one the entity has
        // when the effect runs.
        Location mainLocation = task.getBuilder().getMain().getLocation();
        destination.setYaw(mainLocation.getYaw());
        destination.setPitch(mainLocation.getPitch());
        // The single-argument teleport leaves the teleport cause at Bukkit's default instead of
        // setting one here.
        task.getBuilder().getMain().teleport(destination);
        return true;
    }

    private static final String[] STRINGS;

    // Decodes the packed string table, one length-prefixed chunk at a time.
    static {
        String[] strings = new String[3];
        int count = 0;
        String packed = "";
        int length = "".length();
        char chunkLength = '\b';
        int offset = -1;
        while (true) {
            offset++;
            strings[count++] = decode(2, prepare(packed.substring(offset, offset + chunkLength)));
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
            // Only one-character chunks get this extra XOR; longer chunks go to decode as they
            // are.
            chars[0] ^= 0x4e;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 116;
                    break;
                case 1:
                    mask = 43;
                    break;
                case 2:
                    mask = 50;
                    break;
                case 3:
                    mask = 126;
                    break;
                case 4:
                    mask = 107;
                    break;
                case 5:
                    mask = 118;
                    break;
                default:
                    mask = 78;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        // intern makes equal decoded strings share one String instance.
        return new String(chars).intern();
    }
}
