/*
 * Sets a player's fly speed in one of three ways: permanently, with 0.1 restored when the builder
 * is removed; for a number of ticks tracked in speedDuration; or at once with no expiry.
 * Non-players and calls with no inputs return false. The scheduled reset task and the quit handler
 * both delete the map entry and put the speed back to 0.1. The flag from ApplyPotionEffect decides
 * whether the permanent one-input case returns early and whether a flying player's expiry is
 * recorded.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.utils.SchedulerUtils;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class FlySpeedEffect extends AdvancedEffect {

    /**
     * Maps each player to the epoch-millis time at which their timed speed ends. An entry exists
     * only while a timed change has been recorded.
     */
    private final Map<UUID, Long> speedDuration = new HashMap<>();

    public FlySpeedEffect(JavaPlugin plugin) {
        super(plugin, texts[1], texts[0], texts[2]);
        addArgument(0, Float.class);
        addArgument(1, Long.class); // should be ticks
    }

    @Override
    public boolean executeEffect(ExecutionTask execution, LivingEntity entity, String[] inputs) {
        int flag = ApplyPotionEffect.getBranchFlag();
        if (!(entity instanceof Player)) return false;
        if (inputs.length < 1) return false;

        Player player = (Player) entity;
        float speed = Float.parseFloat(inputs[0]);

        // If the flag is zero, this block does not return. Because there is one input, control
        // then skips the timed branch and sets the speed again at the end, even when removed.
        if (execution.getBuilder().isPermanent() && inputs.length == 1) {
            if (execution.getBuilder().isRemoved()) {
                player.setFlySpeed(0.1F);
                if (flag != 0) return true;
            }

            player.setFlySpeed(speed);

            if (flag != 0) return true;
        }

        if (inputs.length >= 2) {
            if (execution.getBuilder().isPermanent() && execution.getBuilder().isRemoved()) {
                player.setFlySpeed(0.1F);
                return true;
            }

            // Ticks become milliseconds, so 40 ticks gives 2000 ms. The value is cast to long
            // before multiplying, so large tick counts do not overflow int.
            final long duration = (long) ASManager.parseInt(inputs[1]) * 50;

            // A flying player whose recorded expiry is still in the future is left alone, which
            // keeps a running timed speed from being restarted.
            if (player.isFlying()) {
                if (speedDuration.getOrDefault(player.getUniqueId(), 0L) > System.currentTimeMillis()) {
                    return true;
                }

                if (flag == 0)
                    speedDuration.put(player.getUniqueId(), System.currentTimeMillis() + duration);
            } else {
                speedDuration.put(player.getUniqueId(), System.currentTimeMillis() + duration);
            }

            // The delay, duration / 50, is the original tick count again (2000 / 50 = 40 ticks).
            SchedulerUtils.runTaskLater(() -> {
                speedDuration.remove(player.getUniqueId());
                player.setFlySpeed(0.1F);
            }, (duration / 50L));
            player.setFlySpeed(speed);

            return true;
        }

        // Without a second input and not handled above, the speed is applied with no expiry and no
        // reset task.
        player.setFlySpeed(speed);

        return true;
    }

    /**
     * Speed is reset only for players with a pending timed entry, so permanent or untimed speeds
     * survive a quit unchanged.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerQuit(PlayerQuitEvent e) {
        Player player = e.getPlayer();
        final UUID uuid = player.getUniqueId();

        if (speedDuration.containsKey(uuid)) {
            speedDuration.remove(uuid);
            player.setFlySpeed(0.1F);
        }
    }

    private static final String[] texts;
    // Decodes the obfuscated string table.
    static {
        String[] decoded = new String[3];
        int index = 0;
        String encoded = "";
        int length = encoded.length();
        int chunkLength = 65;
        int offset = -1;
        while (true) {
            offset += 1;
            // Each of the three chunks is unmasked with code 116 and stored by index.
            decoded[index]
                    = decodeString(116, toDecodeChars(encoded.substring(offset, offset + chunkLength)));
            index += 1;
            offset += chunkLength;
            if (offset >= length) break;
            chunkLength = encoded.charAt(offset);
        }
        texts = decoded;
    }

    private static char[] toDecodeChars(String c) {
        char[] chars = c.toCharArray();
        // A single-char chunk is XORed with 's' before the positional mask.
        if (chars.length < 2) chars[0] = (char) (chars[0] ^ 's');
        return chars;
    }

    private static String decodeString(int codeNum, char[] chars) {
        int maskCounter = 0;
        int maskLen = chars.length;
        char[] String = chars;
        int code = codeNum;
        while (maskLen > maskCounter) {
            // The mask cycles through seven values by position, each combined with codeNum by XOR.
            String[maskCounter] = (char) (String[maskCounter] ^ (code ^ (maskCounter % 7 == 0 ? 'r'
                    : maskCounter % 7 == 1 ? 'P' : maskCounter % 7 == 2 ? '\b' : maskCounter % 7 == 3 ? 'A'
                    : maskCounter % 7 == 4 ? 'V' : maskCounter % 7 == 5 ? 'c' : 's')));
            maskCounter++;
        }

        // intern returns the canonical shared instance of the decoded text.
        return new String(String).intern();
    }
}
