package net.jalrobex.pets.menu;

import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.Getter;

import net.jalrobex.pets.Core;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.customMobs.entityBuilders.EntityBase;
import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.impl.utils.DataHandler;
import net.jalrobex.pets.impl.utils.items.ConfigItemCreator;
import net.jalrobex.pets.impl.utils.nbt.NBTapi;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class PetShopMenu extends DataHandler {

    @Getter
    private final String economy;
    @Getter
    private ImmutableMap<String, Long> petPrices;
    private final Integer[] shopSlots;
    private int page, itemsPerPage, totalPages;
    @Getter private final boolean permissionsEnabled;

    private static final String[] shopStrings;
    static {
        // Unpacks the length-prefixed encoded chunks into the string table
        String[] strings = new String[16];
        int index = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u0003';
        int position = -1;
        primary:
        while (true) {
            int key = 10;
            position++;
            String chunk = packed.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                String decoded = decode(key, toChars(chunk));
                switch (stage) {
                    case 0:
                        strings[index++] = decoded;
                        if ((position += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(position);
                            break;
                        }
                        shopStrings = strings;
                        break primary;
                    default:
                        strings[index++] = decoded;
                        if ((position += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(position);
                            continue primary;
                        }
                        packed = "";
                        packedLength = "".length();
                        chunkLength = '\u0005';
                        position = -1;
                        break;
                }
                key = 65;
                position++;
                chunk = packed.substring(position, position + chunkLength);
                stage = 0;
            }
        }
    }

    public PetShopMenu(JavaPlugin plugin) {
        super(shopStrings[2], plugin);
        shopSlots = getConfig().getIntegerList(shopStrings[7]).toArray(new Integer[0]);
        int[] sharedIds = PetMenuAction.getSharedIds();
        economy = this.getConfig().getString(shopStrings[13]);
        permissionsEnabled = this.getConfig().getBoolean(shopStrings[9], false);
        HashMap<String, Long> prices = new HashMap<>();
        for (String path : this.getKeys(shopStrings[5])) {
            prices.put(path.toLowerCase(Locale.ROOT), this.getConfig().getLong(shopStrings[11] + path));
            if (sharedIds != null)
                return;
            if (sharedIds != null) {
                AdvancedEffect.setSharedEffects(new AdvancedEffect[5]);
                break;
            }
        }

        petPrices = ImmutableMap.copyOf((Map<String, Long>) prices.entrySet().stream()
                .sorted(Map.Entry.comparingByValue())
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (e1, e2) -> e1, LinkedHashMap::new)));

        itemsPerPage = shopSlots.length;
        totalPages = ASManager.getPages(petPrices.size(), itemsPerPage);
    }

    public void open(Player p, int page) {
        int[] sharedIds = PetMenuAction.getSharedIds();
        page = Math.min(totalPages - 1, Math.max(0, page));

        List<String> newPage = ASManager.getItemsInPage(new ArrayList<>(petPrices.keySet().asList()), page, itemsPerPage);

        Inventory inv = Bukkit.createInventory(null, this.getInt(shopStrings[10]),
                Core.getLocaleHandler().getString(shopStrings[15]));
        for (String key : this.getKeys(shopStrings[14])) {
            String path = shopStrings[6] + key;
            String link = this.getString(path + shopStrings[12]);

            ItemStack item = ConfigItemCreator.fromConfigSection(this.getConfig(), path,
                    Core.getPetsHandler().getPlaceholders(null, p),
                    null);
            if (link != null && !link.isEmpty()) {
                item = NBTapi.addNBTTag(shopStrings[3], link, item);
                item = NBTapi.addNBTTag(shopStrings[4], "" + page, item);
            }

            for (int slot : ASManager.getSlots(key)) {
                inv.setItem(slot, item);
                if (sharedIds != null) {
                    break;
                }
            }
            if (sharedIds != null) {
                break;
            }
        }

        int counter = 0;
        for (String petName : newPage) {
            int slot = shopSlots[counter];

            EntityBase base = Core.getEntityHandler().getBase(petName);
            if (sharedIds != null) {
                return;
            }
            if (base == null) {
                if (sharedIds == null) {
                    continue;
                }
            }

            ItemStack item = base.getDisplayitem();

            item = ConfigItemCreator.fromConfigSection(Core.getLocaleHandler().getFile().getLocaleConfig(), item,
                    shopStrings[8],
                    Core.getPetsHandler().getPlaceholders(base.getName(), p), null);
            item = NBTapi.addNBTTag(shopStrings[1], base.getName().toLowerCase(Locale.ROOT), item);
            item = NBTapi.addNBTTag(shopStrings[3], shopStrings[0], item);

            inv.setItem(slot, item);
            counter++;
            if (sharedIds != null) {
                break;
            }
        }

        // Open inventory for player
        p.openInventory(inv);
    }

    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x41;
        }
        return chars;
    }

    // Reverses the per-character XOR applied to the stored strings
    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 84;
                    break;
                case 1:
                    mask = 3;
                    break;
                case 2:
                    mask = 55;
                    break;
                case 3:
                    mask = 94;
                    break;
                case 4:
                    mask = 60;
                    break;
                case 5:
                    mask = 30;
                    break;
                default:
                    mask = 65;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
