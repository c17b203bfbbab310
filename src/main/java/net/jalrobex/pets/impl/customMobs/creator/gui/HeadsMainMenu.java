package net.jalrobex.pets.impl.customMobs.creator.gui;

import java.util.Locale;

import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.customMobs.CustomEntityHandler;
import net.jalrobex.pets.impl.customMobs.creator.MobCreation;
import net.jalrobex.pets.impl.customMobs.creator.headsData.HeadCategory;
import net.jalrobex.pets.impl.customMobs.creator.headsData.HeadsViewStatus;
import net.jalrobex.pets.impl.customMobs.creator.requests.ChatInputRequest;
import net.jalrobex.pets.impl.customMobs.creator.requests.ChatInputType;
import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.impl.utils.items.ItemBuilder;
import net.jalrobex.pets.impl.utils.nbt.NBTapi;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class HeadsMainMenu extends CreatorMenu {
    private static final String[] strings;

    // Decodes the class's string table from two length-prefixed encoded blocks.
    static {
        final String[] array = new String[14];
        int n = 0;
        String s2 = "";
        int length = "".length();
        char c = '\u0013';
        int n2 = -1;
        decoding:
        while (true) {
            int key = 83;
            ++n2;
            String s3 = s2.substring(n2, n2 + c);
            int n4 = -1;
            while (true) {
                final String s = decode(key, toChars(s3));
                switch (n4) {
                    case 0: {
                        array[n++] = s;
                        if ((n2 += c) < length) {
                            c = s2.charAt(n2);
                            break;
                        }
                        strings = array;
                        break decoding;
                    }
                    default: {
                        array[n++] = s;
                        if ((n2 += c) < length) {
                            c = s2.charAt(n2);
                            continue decoding;
                        }
                        s2 = "";
                        length = "".length();
                        c = '\u000b';
                        n2 = -1;
                        break;
                    }
                }
                key = 34;
                ++n2;
                s3 = s2.substring(n2, n2 + c);
                n4 = 0;
            }
        }
    }
    
    private static CreatorMenu menu;
    
    public HeadsMainMenu(final JavaPlugin javaPlugin) {
        super(javaPlugin);
        HeadsMainMenu.menu = this;
        this.setInvName(HeadsMainMenu.strings[0]);
    }
    
    @Override
    void onEditorClick(final CreatorClickEvent creatorClickEvent) {
        final Player player = creatorClickEvent.getPlayer();
        final ItemStack currentItem = creatorClickEvent.getCurrentItem();
        final String action = NBTapi.get(HeadsMainMenu.strings[7], currentItem);
        final String categoryName = NBTapi.get(HeadsMainMenu.strings[3], currentItem);
        final MobCreation creator = creatorClickEvent.getCreator();
        if (action != null) {
            if (action.equalsIgnoreCase(HeadsMainMenu.strings[9])) {
                CreatorEditItem.open(player);
                return;
            }
            if (action.equalsIgnoreCase(HeadsMainMenu.strings[8])) {
                creator.addChatRequest(new ChatInputRequest(player.getUniqueId(), ChatInputType.SEARCH_HEAD, HeadsMainMenu.strings[1]));
                player.closeInventory();
                return;
            }
        }
        if (categoryName != null) {
            final HeadCategory category = HeadCategory.valueOf(categoryName);
            final HeadsViewStatus headsViewStatus = new HeadsViewStatus();
            headsViewStatus.setCurrentPage(1);
            headsViewStatus.setPlayer(player.getUniqueId());
            headsViewStatus.setViewingCategory(category);
            CustomEntityHandler.getHeadsHandler().addStatus(player.getUniqueId(), headsViewStatus);
            HeadsListView.open(player);
        }
    }
    
    public static void open(final Player player) {
        final Inventory inventory = Bukkit.createInventory(null, 27, color(HeadsMainMenu.menu.getInvName()));
        final ItemStack backItem = NBTapi.addNBTTag(HeadsMainMenu.strings[7], HeadsMainMenu.strings[9], new ItemBuilder(ASManager.matchMaterial(HeadsMainMenu.strings[13], 1, 14)).setName(color(HeadsMainMenu.strings[6])).toItemStack());
        inventory.setItem(8, backItem);
        final AdvancedEffect[] effects = CreatorMenu.getEffects();
        inventory.setItem(17, backItem);
        inventory.setItem(26, backItem);
        categories: {
            for (final HeadCategory headCategory : HeadCategory.loop()) {
                inventory.addItem(NBTapi.addNBTTag(HeadsMainMenu.strings[3], headCategory.name(), new ItemBuilder(headCategory.getDisplayMaterial()).setName(color(HeadsMainMenu.strings[5] + StringUtils.capitalize(headCategory.name().toLowerCase(Locale.ROOT)) + HeadsMainMenu.strings[12])).addLoreLine(color(HeadsMainMenu.strings[4])).toItemStack()));
                if (effects == null) {
                    break categories;
                }
            }
            inventory.setItem(inventory.getSize() - 5, NBTapi.addNBTTag(HeadsMainMenu.strings[7], HeadsMainMenu.strings[8], new ItemBuilder(Material.COMPASS).setName(color(HeadsMainMenu.strings[10])).addLoreLine(color(HeadsMainMenu.strings[11])).toItemStack()));
        }
        int i = 0;
        ItemStack itemStack;
        while (i < inventory.getSize() - 9) {
            itemStack = inventory.getItem(i);
            if (effects == null) {
                if (itemStack == null) {
                    inventory.setItem(i, ASManager.matchMaterial(HeadsMainMenu.strings[2], 1, 0));
                }
                player.openInventory(inventory);
                return;
            }
            if (itemStack == null) {
                inventory.setItem(i, new ItemStack(ASManager.matchMaterial(HeadsMainMenu.strings[13], 1, 15)));
            }
            ++i;
        }
        for (i = inventory.getSize() - 9; i < inventory.getSize(); ++i) {
            if (effects == null) {
                return;
            }
            itemStack = inventory.getItem(i);
            if (itemStack == null) {
                inventory.setItem(i, ASManager.matchMaterial(HeadsMainMenu.strings[2], 1, 0));
            }
        }
        player.openInventory(inventory);
    }

    private static char[] toChars(final String s) {
        final char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x5a;
        }
        return chars;
    }

    private static String decode(final int key, final char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 84;
                    break;
                case 1:
                    mask = 99;
                    break;
                case 2:
                    mask = 36;
                    break;
                case 3:
                    mask = 57;
                    break;
                case 4:
                    mask = 24;
                    break;
                case 5:
                    mask = 76;
                    break;
                default:
                    mask = 90;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
