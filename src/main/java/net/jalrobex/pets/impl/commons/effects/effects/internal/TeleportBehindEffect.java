/*
 * Moves the main entity onto the block just behind another entity taken from the task. The
 * target's yaw and pitch are kept, so the main entity ends up looking the same way as the target.
 * The facing direction becomes a unit offset on X and Z that is subtracted from the target's
 * position, and height stays the same. If the block at that spot is not air, the move is skipped,
 * and the call reports success either way.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.ASManager;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class TeleportBehindEffect extends AdvancedEffect {

    public TeleportBehindEffect(JavaPlugin plugin) {
        super(plugin, STRINGS[2], STRINGS[0], STRINGS[1]);
    }

    @Override
    public boolean executeEffect(ExecutionTask task, LivingEntity main, String[] arguments) {
        LivingEntity target = getOtherEntity(main, task);
        Location location = target.getLocation();
        int flag = ApplyPotionEffect.getControlFlag();
        //given the yaw, get the direction the player is looking

        float angle = location.getYaw() + 90;
        // Wrapping a negative angle into the 0 to 360 range leaves its cosine and sine unchanged.
        if (angle < 0.0F) {
            angle += 360.0F;
        }
        double x = Math.cos(Math.toRadians(angle));
        double z = Math.sin(Math.toRadians(angle));

        Location newLocation = new Location(location.getWorld(), location.getX() - x, location.getY(), location.getZ() - z, location.getYaw(), location.getPitch());
        // Only the block at the destination is tested; a non-air block there cancels the move
        // without failing the effect.
        if(!ASManager.isAir(newLocation.getBlock()))  {
            return true;
        }
        // The UNKNOWN cause is what PlayerTeleportEvent listeners see when main is a player.
        main.teleport(newLocation, PlayerTeleportEvent.TeleportCause.UNKNOWN);
        if (flag != 0) {
            AdvancedEffect.setFlag(new AdvancedEffect[1]);
        }
        return true;
    }

    private static final String[] STRINGS;

    // Decodes the packed string table, one length-prefixed chunk at a time.
    static {
        String[] strings = new String[3];
        int count = 0;
        String packed = "";
        int length = "".length();
        char chunkLength = '\u001c';
        int offset = -1;
        while (true) {
            offset++;
            // Every chunk is decoded with the same key, and the results fill the table in order of
            // their position in the packed text.
            strings[count++] = decode(68, prepare(packed.substring(offset, offset + chunkLength)));
            if ((offset += chunkLength) >= length) {
                break;
            }
            // The character right after a chunk holds the length of the next chunk, and the loop
            // ends once the offset reaches the end of the packed text.
            chunkLength = packed.charAt(offset);
        }
        STRINGS = strings;
    }

    private static char[] prepare(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x44;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 38;
                    break;
                case 1:
                    mask = 71;
                    break;
                case 2:
                    mask = 104;
                    break;
                case 3:
                    mask = 8;
                    break;
                case 4:
                    mask = 78;
                    break;
                case 5:
                    mask = 57;
                    break;
                default:
                    mask = 68;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
