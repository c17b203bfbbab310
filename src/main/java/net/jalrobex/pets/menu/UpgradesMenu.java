package net.jalrobex.pets.menu;

import java.util.HashMap;

import net.jalrobex.pets.Core;
import net.jalrobex.pets.impl.commons.effects.EffectsHandler;
import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.impl.utils.items.ConfigItemCreator;
import net.jalrobex.pets.impl.utils.items.ItemBuilder;
import net.jalrobex.pets.impl.utils.nbt.NBTapi;
import net.jalrobex.pets.objects.PlayerPet;
import net.jalrobex.pets.upgrades.UpgradeType;
import net.jalrobex.pets.upgrades.UpgradesHandler;

import org.bukkit.Bukkit;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;

public class UpgradesMenu {

    private final UpgradesHandler handler;
    private Integer[] upgradeSlots;

    public UpgradesMenu(UpgradesHandler handler) {
        this.handler = handler;
        this.upgradeSlots = handler.getConfig().getIntegerList(lookupStrings[3]).toArray(new Integer[]{});
    }

    private static final String[] lookupStrings;

    // Decodes the encoded config keys from two packed sources.
    static {
        String[] lookupStrings1 = new String[16];
        int n2 = 0;
        String s = "";
        int n = s.length();
        char c = '\u0016';
        int n3 = -1;
        outer:
        while (true) {
            int key = 81;
            String s3 = s.substring(++n3, n3 + (int) c);
            int n4 = -1;
            while (true) {
                final String decodedString = decodeString(key, prepareKey(s3));
                switch (n4) {
                    case 0: {
                        lookupStrings1[n2++] = decodedString;
                        n3 += c;
                        if (n3 < n) {
                            c = s.charAt(n3);
                            break;
                        }
                        break outer;
                    }
                    default: {
                        lookupStrings1[n2++] = decodedString;
                        n3 += c;
                        if (n3 < n) {
                            c = s.charAt(n3);
                            continue outer;
                        }
                        s = "";
                        n = s.length();
                        c = '\u0007';
                        n3 = -1;
                        break;
                    }
                }
                key = 110;
                s3 = s.substring(++n3, n3 + (int) c);
                n4 = 0;
            }
        }
        lookupStrings = lookupStrings1;
    }

    public void open(Player player) {
        final PlayerPet pet = Core.getPetsHandler().getPet(player.getUniqueId());
        if (this.handler.getUpgradeBlacklist().contains(pet.getPet().getBase().getName())) {
            return;
        }
        final Inventory inventory = Bukkit.createInventory(null, this.handler.getInt(lookupStrings[7]), this.handler.getStringColored(lookupStrings[13]));
        HashMap<String, String> placeholders = this.getPlaceholders(pet, player);
        for (String key : this.handler.getKeys(lookupStrings[12])) {
            String path = lookupStrings[10] + key;
            final String action = this.handler.getString(path + lookupStrings[14]);
            ItemStack item = ConfigItemCreator.fromConfigSection(this.handler.getConfig(), path, placeholders, null);
            if (action != null && !action.isEmpty()) {
                item = NBTapi.addNBTTag(lookupStrings[11], action, item);
            }
            for (int slot : ASManager.getSlots(key)) {
                inventory.setItem(slot, item);
            }
        }
        int level = 1;
        for (final int slot : this.upgradeSlots) {
            placeholders.putAll(this.getLevelPlaceholders(level, pet.getPet().getBase().getName(), player));
            ItemStack levelItem;
            if (level > pet.getLevel()) {
                if (!this.handler.isPath(lookupStrings[0])) {
                    levelItem = ConfigItemCreator.fromConfigSection(this.handler.getConfig(), lookupStrings[9], placeholders, null);
                } else {
                    levelItem = ConfigItemCreator.fromConfigSection(this.handler.getConfig(), lookupStrings[0], placeholders, null);
                }
            } else {
                final ItemStack unlockedItem = ConfigItemCreator.fromConfigSection(this.handler.getConfig(), lookupStrings[9], placeholders, null);
                levelItem = new ItemBuilder(unlockedItem)
                        .addUnsafeEnchantment(Enchantment.LOOT_BONUS_MOBS, 1)
                        .addItemFlag(ItemFlag.HIDE_ENCHANTS).toItemStack();
            }
            if (this.handler.getBoolean(lookupStrings[15], true)) {
                levelItem.setAmount(level);
            }
            inventory.setItem(slot, NBTapi.addNBTTag(lookupStrings[8], level + "", levelItem));
            ++level;
        }
        player.openInventory(inventory);
    }

    private HashMap<String, String> getPlaceholders(PlayerPet pet, Player player) {
        final HashMap<String, String> placeholders = Core.getPetsHandler().getPlaceholders(pet.getPet().getBase().getName(), player);
        placeholders.remove(lookupStrings[1]);
        placeholders.remove(lookupStrings[2]);
        placeholders.putAll(this.getLevelPlaceholders(pet.getLevel(), pet.getPet().getBase().getName(), player));
        return placeholders;
    }

    private HashMap<String, String> getLevelPlaceholders(int level, String name, Player player) {
        HashMap<String, String> placeholders = new HashMap<>();
        final UpgradeType upgrade = this.handler.getUpgrade(level);
        if (upgrade == null) {
            return placeholders;
        }
        placeholders.put(lookupStrings[6], level + "");
        placeholders.put(lookupStrings[4], level + "");
        final String functionLine = Core.getAbilitiesHandler().getAbilities(name).getDescription().replaceAll(lookupStrings[4], level + "");
        placeholders.put(lookupStrings[2], EffectsHandler.getFunctionsHandler().parseEffectLine(functionLine, player, null));
        if (level > 0) {
            placeholders.put(lookupStrings[1], upgrade.getPriceFormatted(1) + "");
            final double balance = Core.getEconomyHandler().getEconomy(this.handler.getEconomy()).getBalance(player);
            if (balance == 0.0) {
                placeholders.put(lookupStrings[5], "");
                return placeholders;
            }
            final double percent = ASManager.round(Math.min(100.0, balance / upgrade.getPrice() * 100.0), 2);
            placeholders.put(lookupStrings[5], percent + "");
        }
        return placeholders;
    }

    private static char[] prepareKey(String s) {
        char[] charArray = s.toCharArray();
        if (charArray.length < 2) {
            final char[] array = charArray;
            final int n = 0;
            array[n] ^= '\u0077';
        }
        return charArray;
    }

    private static String decodeString(int n, char[] array) {
        int length = array.length;
        int n2 = n;
        int n3 = 0;
        while (length > n3) {
            final char[] array2 = array;
            final int n4 = n3;
            array2[n4] ^= (char) (n2 ^ switch (n3 % 7) {
                case 0 -> 58;
                case 1 -> 124;
                case 2 -> 10;
                case 3 -> 35;
                case 4 -> 102;
                case 5 -> 107;
                default -> 119;
            });
            ++n3;
        }
        return new String(array).intern();
    }
}
