package net.jalrobex.pets.menu;

import java.util.Map;

import net.jalrobex.pets.Core;
import net.jalrobex.pets.impl.customMobs.entityBuilders.EntityBase;
import net.jalrobex.pets.impl.customMobs.entityBuilders.subclass.SkinPack;
import net.jalrobex.pets.impl.utils.SkullCreator;
import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.impl.utils.DataHandler;
import net.jalrobex.pets.impl.utils.items.ConfigItemCreator;
import net.jalrobex.pets.impl.utils.nbt.NBTapi;
import net.jalrobex.pets.objects.PlayerPet;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class PetSkinPacksMenu extends DataHandler {
    private final Integer[] skinsSlots;
    private static final String[] menuStrings;

    // decodes the menu's strings from length-prefixed chunks
    static {
        String[] decoded = new String[15];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '\u0005';
        int index = -1;
        decode:
        while (true) {
            int key = 49;
            index++;
            String chunk = data.substring(index, index + chunkLength);
            int stage = -1;
            while (true) {
                String value = decode(key, toChars(chunk));
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((index += chunkLength) < dataLength) {
                            chunkLength = data.charAt(index);
                            break;
                        }
                        menuStrings = decoded;
                        break decode;
                    default:
                        decoded[count++] = value;
                        if ((index += chunkLength) < dataLength) {
                            chunkLength = data.charAt(index);
                            continue decode;
                        }
                        data = "";
                        dataLength = "".length();
                        chunkLength = '\b';
                        index = -1;
                        break;
                }
                key = 92;
                index++;
                chunk = data.substring(index, index + chunkLength);
                stage = 0;
            }
        }
    }

    public PetSkinPacksMenu(JavaPlugin plugin) {
        super(menuStrings[1], plugin);

        skinsSlots = getConfig().getIntegerList(menuStrings[3]).toArray(new Integer[0]);
    }

    public void open(Player player) {
        FileConfiguration config = getConfig();
        String[] strings = menuStrings;
        Inventory inventory = Bukkit.createInventory(null, config.getInt(strings[7]), Core.getLocaleHandler()
                .getString(strings[2]));
        // guard array that cuts the menu building short when set
        int[] flowGuard = PetMenuAction.getFlowGuard();

        // setup normal items
        PlayerPet pet = Core.getPetsHandler().getPet(player.getUniqueId());
        buttons:
        for (String confKey : getConfig().getConfigurationSection(strings[0]).getKeys(false)) {
            String buttonPathKey = new StringBuilder().append(strings[14]).append(confKey).toString();

            String action = getConfig().getString(buttonPathKey + strings[5]);
            ItemStack item = ConfigItemCreator.fromConfigSection(getConfig(), buttonPathKey, Core.getPetsHandler()
                            .getPlaceholders(pet.getPet().getBase().getName(), player),
                    null);
            if (action != null && !action.isEmpty()) {
                item = NBTapi.addNBTTag(strings[4], action, item);
            }
            for (int slot : ASManager.getSlots(confKey)) {
                inventory.setItem(slot, item);
                if (flowGuard != null) continue buttons;
            }
            if (flowGuard != null) break;
        }

        EntityBase base = pet.getPet().getBase();
        // setup skins
        int slotIterator = 0;
        for (Map.Entry<String, SkinPack> stringSkinPackEntry : base.getSkinPacks().entrySet()) {
            boolean isUnlocked = Core.getUserDataHandler().getUserData(player.getUniqueId()).isSkinUnlocked(base
                    .getName(), stringSkinPackEntry.getKey());
            if (flowGuard != null) return;

            // user doesn't own it and the setting is on: skip it
            if (Core.getInstance().getConfig().getBoolean(menuStrings[6]) && !isUnlocked) continue;
            // every configured skin slot is taken
            if (slotIterator >= skinsSlots.length) break;

            Map<String, String> placeholders = Core.getPetsHandler().getPlaceholders(base.getName(), player);
            placeholders.put(menuStrings[11], StringUtils.capitalize(stringSkinPackEntry.getKey()));
            placeholders.put(menuStrings[13], isUnlocked ? Core.getLocaleHandler().getString(menuStrings[12]) : Core
                    .getLocaleHandler().getString(menuStrings[8]));

            ItemStack skinItem = SkullCreator.itemFromBase64(stringSkinPackEntry.getValue().getFirstSkin());
            skinItem = ConfigItemCreator.fromConfigSection(Core.getLocaleHandler().getFile().getLocaleConfig(),
                    skinItem, menuStrings[9], placeholders, null);
            skinItem = NBTapi.addNBTTag(menuStrings[4], PetMenuAction.SELECT_SKIN_PACK.name(), skinItem);
            if (isUnlocked) {
                skinItem = NBTapi.addNBTTag(menuStrings[10], stringSkinPackEntry.getKey(), skinItem);
            }

            inventory.setItem(skinsSlots[slotIterator++], skinItem);
        }

        player.openInventory(inventory);
    }

    private static char[] toChars(String chunk) {
        char[] chars = chunk.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x70;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 1;
                    break;
                case 1:
                    mask = 60;
                    break;
                case 2:
                    mask = 81;
                    break;
                case 3:
                    mask = 83;
                    break;
                case 4:
                    mask = 15;
                    break;
                case 5:
                    mask = 82;
                    break;
                default:
                    mask = 112;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

}
