/*
 * Implements a block effect that places a named material at a block position, but only if that
 * spot is still air two ticks later. A block-break event uses the passed location when
 * ApplyPotionEffect.getControlFlag() is zero. A player-interact event uses the clicked block, or
 * explicit coordinates in that block's world. Any other event, or a nonzero flag, logs a warning
 * and stops. After a protection check, ReallyFastBlockHandler does the placement. The string table
 * is decoded in two segments with different keys.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.EffectsHandler;
import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.impl.utils.ReallyFastBlockHandler;
import net.jalrobex.pets.utils.SchedulerUtils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class SetBlockEffect  extends AdvancedEffect {
    private static final String[] encodedStrings;
    public SetBlockEffect(JavaPlugin plugin) {
        super(plugin, encodedStrings[3], encodedStrings[0], encodedStrings[1]);
        setBlockEffect(true);
    }

    @Override
    public boolean executeEffect(ExecutionTask task, Location location, String[] args) {
        // Read once so that both flag checks below see the same value.
        int controlFlag = ApplyPotionEffect.getControlFlag();
        Location target = location;
        // Only a block-break event with a zero flag skips this branch, leaving target as the
        // passed location.
        if(!(task.getBuilder().getEvent() instanceof BlockBreakEvent) || controlFlag != 0) {
            if (!(task.getBuilder().getEvent() instanceof PlayerInteractEvent)) {
                warn(encodedStrings[2]);
                return true;
            }

            PlayerInteractEvent event = (PlayerInteractEvent) task.getBuilder().getEvent();
            // Without a clicked block there is nothing to target, so the effect ends reporting
            // success.
            if (event.getClickedBlock() == null) return true;
            // 0x6A ^ 0x6E is 4. With exactly four args, args[1] to args[3] are parsed as x, y and
            // z in the clicked block's world; any other count uses the clicked block's own
            // location.
            target = args.length == (0x6A ^ 0x6E) ? new Location(event.getClickedBlock().getWorld(), ASManager.parseInt(args[1]), ASManager.parseInt(args[2]), ASManager.parseInt(args[3])) : event.getClickedBlock().getLocation();
            // With a nonzero flag, an interact event also ends with the warning, so placement
            // happens only when the flag is zero.
            if (controlFlag != 0) {
                warn(encodedStrings[2]);
                return true;
            }
        }

        // args[0] is the material name. An unknown name or a non-block material returns false, the
        // only false result this method gives.
        final Material material = Material.matchMaterial(args[0]);
        if (material == null || !material.isBlock()) return false;
        // The builder's main entity is cast to Player, so it must be a player here. A refused
        // protection check ends with true and places nothing.
        if (!EffectsHandler.getProtection().canBreak(target, (Player) task.getBuilder().getMain(), task))
            return true;
        // An effectively final copy is needed because target is reassigned above, and the lambda
        // can only capture final locals.
        final Location blockLocation = target;
        // The air check runs when the delayed task fires, so a block that appeared during the
        // two-tick delay is left alone.
        SchedulerUtils.runTaskLater(() -> {
            Block block = blockLocation.getBlock();
            if (!ASManager.isAir(block)) return;
            ReallyFastBlockHandler.getForWorld(blockLocation.getWorld()).setType(material, block);
        }, 2L);
        return true;
    }
    // Decodes the string table in two segments with different keys; each chunk is prefixed by its length.
    static {
        // Four slots are filled across both segments; the constructor and the warn calls read
        // indices 0 to 3.
        String[] decoded = new String[4];
        int index = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u0013';
        int position = -1;
        outer:
        while (true) {
            // Key 29 applies to the first segment. Each pass back to the top of the outer loop
            // resets to it.
            int key = 29;
            position++;
            String chunk = packed.substring(position, position + chunkLength);
            int segment = -1;
            while (true) {
                String value = decryptString(key, stringToChars(chunk));
                // segment is -1 while the first segment is being read. The default branch either
                // moves on to the next chunk via the outer loop or, at the end, switches to the
                // second packed text.
                switch (segment) {
                    case 0:
                        decoded[index++] = value;
                        // In the second segment, running past the end finishes the whole table.
                        if ((position += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(position);
                            break;
                        }
                        break outer;
                    default:
                        decoded[index++] = value;
                        if ((position += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(position);
                            continue outer;
                        }
                        // The first segment is used up: the second packed text, its first chunk
                        // length and a reset position are loaded, and control falls through to key
                        // 77.
                        packed = "";
                        packedLength = ""
                                .length();
                        chunkLength = '(';
                        position = -1;
                        break;
                }
                // Second-segment chunks loop in this inner loop rather than the outer one, because
                // the outer loop's start would reset the key to 29.
                key = 77;
                position++;
                chunk = packed.substring(position, position + chunkLength);
                segment = 0;
            }
        }
        encodedStrings = decoded;
    }
    /**
     * Only a chunk shorter than two chars gets an extra XOR with a fixed value.
     */
    private static char[] stringToChars(final String s) {
        final char[] charArray = s.toCharArray();
        if (charArray.length < 2) {
            charArray[0] ^= 0x3f;
        }
        return charArray;
    }
    /**
     * XORs each char with key ^ mask, with the mask chosen by i % 7 from seven fixed values. The
     * result is interned.
     */
    private static String decryptString(int key, final char[] array) {
        for (int i = 0; i < array.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 71;
                    break;
                case 1:
                    mask = 74;
                    break;
                case 2:
                    mask = 61;
                    break;
                case 3:
                    mask = 8;
                    break;
                case 4:
                    mask = 20;
                    break;
                case 5:
                    mask = 61;
                    break;
                default:
                    mask = 63;
                    break;
            }
            array[i] = (char) (array[i] ^ (key ^ mask));
        }
        return new String(array).intern();
    }
}
