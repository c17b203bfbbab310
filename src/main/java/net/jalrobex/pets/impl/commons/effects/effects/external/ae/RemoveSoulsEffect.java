package net.jalrobex.pets.impl.commons.effects.effects.external.ae;

import net.jalrobex.ae.api.SoulUseEvent;
import net.jalrobex.ae.features.souls.SoulsAPI;
import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.ASManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class RemoveSoulsEffect extends AdvancedEffect {

    private static String[] cachedArgs;

    private static final String[] decodedStrings;

    // Splits the encoded constant into length-prefixed chunks and decodes each one
    static {
        String[] strings = new String[3];
        int index = 0;
        String encoded = "";
        int length = ""
                .length();
        char chunkLength = '\u000b';
        int offset = -1;
        setCachedArgs(new String[2]);
        while (true) {
            offset++;
            strings[index++] = decode(127, toChars(encoded.substring(offset, offset + chunkLength)));
            if ((offset += chunkLength) >= length) {
                break;
            }
            chunkLength = encoded.charAt(offset);
        }
        decodedStrings = strings;
    }

    public RemoveSoulsEffect(JavaPlugin plugin) {
        super(plugin, decodedStrings[2], decodedStrings[1], decodedStrings[0]);
    }

    @Override
    public boolean executeEffect(ExecutionTask task, LivingEntity entity, String[] args) {
        ItemStack item = task.getBuilder().getItem();
        int souls = ASManager.parseInt(args[0]);

        if (!ASManager.isValid(item))
            return true;

        int itemSouls = SoulsAPI.getSoulsOnItem(item);
        SoulUseEvent event = new SoulUseEvent(item, entity, souls, itemSouls >= souls);
        Bukkit.getPluginManager().callEvent(event);

        if (event.isCancelled() || event.isCustom()) return true;

        if (itemSouls < souls) return true;

        updateItem(entity, SoulsAPI.useSouls(item, souls), task.getBuilder().getItemType());
        return true;
    }

    public static void setCachedArgs(String[] value) {
        cachedArgs = value;
    }

    public static String[] getCachedArgs() {
        return cachedArgs;
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x37;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 94;
                    break;
                case 1:
                    mask = 1;
                    break;
                case 2:
                    mask = 5;
                    break;
                case 3:
                    mask = 48;
                    break;
                case 4:
                    mask = 117;
                    break;
                case 5:
                    mask = 94;
                    break;
                default:
                    mask = 55;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
