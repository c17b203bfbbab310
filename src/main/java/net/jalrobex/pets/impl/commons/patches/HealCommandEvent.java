package net.jalrobex.pets.impl.commons.patches;

import java.util.Locale;

import net.jalrobex.pets.impl.commons.armorutils.ArmorType;
import net.jalrobex.pets.impl.commons.effects.mechanics.triggers.internal.ArmorWearTrigger;
import net.jalrobex.pets.impl.commons.effects.mechanics.triggers.internal.HoldItemTrigger;
import net.jalrobex.pets.utils.SchedulerUtils;
import net.jalrobex.pets.impl.utils.hooks.HookPlugin;
import net.jalrobex.pets.impl.utils.hooks.HooksHandler;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class HealCommandEvent  implements Listener {

    private static String marker = null;

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onHeal(PlayerCommandPreprocessEvent event) {
        String message = event.getMessage().toLowerCase(Locale.ROOT);

        if (!message.startsWith(strings[4])) return;

        // Condition for essentials
        if (HooksHandler.isEnabled(HookPlugin.ESSENTIALS))
            if (!event.getPlayer().hasPermission(strings[0]))
                return;

        // Condition for CMI
        if (HooksHandler.isEnabled(HookPlugin.CMI))
            if (!event.getPlayer().hasPermission(strings[2]))
                return;

        String[] split = message.split(strings[1]);
        if (HooksHandler.isEnabled(HookPlugin.CMI) && split.length > 1 && !event.getPlayer().hasPermission(strings[3]))
            return;

        Player target = split.length > 1 ? Bukkit.getPlayer(split[1]) : event.getPlayer();
        if (target == null) return;

        SchedulerUtils.runTaskLater(() -> {
            ArmorType.getArmorContents(target).forEach((type, itemStack) -> {
                ArmorWearTrigger.getArmorWearTrigger().updateWornArmor(target, itemStack, null, type);
                ArmorWearTrigger.getArmorWearTrigger().updateWornArmor(target, null, itemStack, type);
            });

            HoldItemTrigger.getHoldItemTrigger().executeCheck(target, null, target.getItemInHand());
            HoldItemTrigger.getHoldItemTrigger().executeOffhandCheck(target, null, target.getInventory().getItemInOffHand());
        });
    }

    private static final String[] strings;

    public static void setMarker(String marker) {
        HealCommandEvent.marker = marker;
    }

    public static String getMarker() {
        return marker;
    }

    static {
        String[] decoded = new String[5];
        int count = 0;
        setMarker(null);

        // Decodes the packed string table; every chunk after the first is preceded by its length
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u000f';
        int position = -1;
        int key = 127;
        boolean lastBlock = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 105;
                        break;
                    case 1:
                        mask = 63;
                        break;
                    case 2:
                        mask = 4;
                        break;
                    case 3:
                        mask = 1;
                        break;
                    case 4:
                        mask = 5;
                        break;
                    case 5:
                        mask = 118;
                        break;
                    default:
                        mask = 44;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();

            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            packed = "";
            packedLength = "".length();
            chunkLength = '\u0017';
            position = -1;
            key = 43;
            lastBlock = true;
        }

        strings = decoded;
    }
}
