package net.jalrobex.pets.impl.commons.effects.effects.internal;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.utils.SchedulerUtils;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class FlyEffect extends AdvancedEffect {

    private final Map<UUID, Long> flyDuration = new HashMap<>();

    public FlyEffect(JavaPlugin plugin) {
        super(plugin, texts[0], texts[2], texts[1]);
        addArgument(0, Long.class);
    }

    @Override
    public boolean executeEffect(ExecutionTask execution, LivingEntity entity, String[] inputs) {
        int flag = ApplyPotionEffect.getControlFlag();
        if (!(entity instanceof Player)) return false;
        Player player = (Player) entity;

        if (execution.getBuilder().isPermanent() && inputs.length == 0) {
            player.setAllowFlight(!execution.getBuilder().isRemoved());
            player.setFlying(!execution.getBuilder().isRemoved());

            if (flag == 0) return true;
        }

        if (inputs.length >= 1) {
            if (execution.getBuilder().isPermanent() && execution.getBuilder().isRemoved()) {
                player.setFlying(false);
                player.setAllowFlight(false);
                return true;
            }

            long duration = Long.parseLong(inputs[0]) * 50;

            if (player.isFlying()) {
                if (flyDuration.getOrDefault(player.getUniqueId(), 0L) > System.currentTimeMillis())
                    return true;

                if (flag != 0) {
                    flyDuration.put(player.getUniqueId(), System.currentTimeMillis() + duration);
                }
            } else {
                flyDuration.put(player.getUniqueId(), System.currentTimeMillis() + duration);
            }

            player.setAllowFlight(true);
            player.setFlying(true);

            SchedulerUtils.runTaskLater(() -> {
                flyDuration.remove(player.getUniqueId());
                player.setFlying(false);
                player.setAllowFlight(false);
            }, (duration / 50L));

            return true;
        }

        player.setAllowFlight(!player.getAllowFlight());
        player.setFlying(player.getAllowFlight());

        return true;
    }

    private void switchFlight(Player player) {
        player.setAllowFlight(!player.getAllowFlight());
        player.setFlying(player.getAllowFlight());
    }

    private static final String[] texts;
    // Decodes the obfuscated string table.
    static {
        String[] decoded = new String[3];
        int index = 0;
        String encoded = "";
        int length = encoded.length();
        int chunkLength = 3;
        int offset = -1;
        while (true) {
            offset += 1;
            decoded[index]
                    = decodeString(83, toDecodeChars(encoded.substring(offset, offset + chunkLength)));
            index += 1;
            offset += chunkLength;
            if (offset >= length) break;
            chunkLength = encoded.charAt(offset);
        }
        texts = decoded;
    }

    private static char[] toDecodeChars(String c) {
        char[] chars = c.toCharArray();
        if (chars.length < 2) chars[0] = (char) (chars[0] ^ 'g');
        return chars;
    }

    private static String decodeString(int codeNum, char[] chars) {
        int maskCounter = 0;
        int maskLen = chars.length;
        char[] String = chars;
        int code = codeNum;
        while (maskLen > maskCounter) {
            String[maskCounter] = (char) (String[maskCounter] ^ (code ^ (maskCounter % 7 == 0 ? '\u0015'
                    : maskCounter % 7 == 1 ? '\u0004' : maskCounter % 7 == 2 ? 'H' : maskCounter % 7 == 3 ? 'a'
                    : maskCounter % 7 == 4 ? 'N' : maskCounter % 7 == 5 ? 'f' : 'g')));
            maskCounter++;
        }

        return new String(String).intern();
    }
}
