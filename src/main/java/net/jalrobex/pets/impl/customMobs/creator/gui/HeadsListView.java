package net.jalrobex.pets.impl.customMobs.creator.gui;

import java.util.List;

import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.customMobs.CustomEntityHandler;
import net.jalrobex.pets.impl.customMobs.creator.headsData.HeadCategory;
import net.jalrobex.pets.impl.customMobs.creator.headsData.HeadsViewStatus;
import net.jalrobex.pets.impl.customMobs.creator.headsData.objects.CachedHead;
import net.jalrobex.pets.impl.customMobs.creator.requests.ChatInputType;
import net.jalrobex.pets.impl.utils.SkullCreator;
import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.impl.utils.items.ItemBuilder;
import net.jalrobex.pets.impl.utils.nbt.NBTapi;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class HeadsListView extends CreatorMenu {
    private static final String[] strings;

    // Decodes the class's string table from two length-prefixed encoded blocks.
    static {
        final String[] array = new String[12];
        int n = 0;
        String s2 = "";
        int length = "".length();
        char c = '\n';
        int n2 = -1;
        decoding:
        while (true) {
            int key = 103;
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
                        c = '\u0005';
                        n2 = -1;
                        break;
                    }
                }
                key = 110;
                ++n2;
                s3 = s2.substring(n2, n2 + c);
                n4 = 0;
            }
        }
    }
    
    private static CreatorMenu menu;
    
    public HeadsListView(final JavaPlugin javaPlugin) {
        super(javaPlugin);
        HeadsListView.menu = this;
        this.setInvName(HeadsListView.strings[4]);
    }
    
    @Override
    void onEditorClick(final CreatorClickEvent creatorClickEvent) {
        final Player player = creatorClickEvent.getPlayer();
        final AdvancedEffect[] effects = CreatorMenu.getEffects();
        final ItemStack currentItem = creatorClickEvent.getCurrentItem();
        final String action = NBTapi.get(HeadsListView.strings[11], currentItem);
        final String texture = NBTapi.get(HeadsListView.strings[3], currentItem);
        final HeadsViewStatus status = CustomEntityHandler.getHeadsHandler().getStatus(player.getUniqueId());
        if (texture != null && !texture.isEmpty()) {
            creatorClickEvent.getCreator().set(ChatInputType.EDIT_SKIN, texture);
            CreatorEditItem.open(player);
            return;
        }
        if (action != null) {
            if (action.equalsIgnoreCase(HeadsListView.strings[8])) {
                HeadsMainMenu.open(player);
            }
            if (action.equalsIgnoreCase(HeadsListView.strings[6])) {
                status.setCurrentPage(status.getCurrentPage() + 1);
                open(player);
                if (effects != null) {
                    return;
                }
            }
            if (action.equalsIgnoreCase(HeadsListView.strings[9])) {
                if (status.getCurrentPage() > 1) {
                    status.setCurrentPage(status.getCurrentPage() - 1);
                }
                open(player);
            }
        }
    }
    
    public static void open(final Player player) {
        final AdvancedEffect[] effects = CreatorMenu.getEffects();
        final HeadsViewStatus status = CustomEntityHandler.getHeadsHandler().getStatus(player.getUniqueId());
        if (status == null) {
            return;
        }
        final HeadCategory viewingCategory = status.getViewingCategory();
        List<CachedHead> heads;
        if (viewingCategory == HeadCategory.SEARCH) {
            heads = CustomEntityHandler.getHeadsHandler().querySearch(status.getQuery(), status.getCurrentPage());
        }
        else {
            heads = CustomEntityHandler.getHeadsHandler().getPageHeads(viewingCategory, status.getCurrentPage());
        }
        final Inventory inventory = Bukkit.createInventory(null, 54, color(HeadsListView.menu.getInvName()));
        int i = inventory.getSize() - 9;
        while (i < inventory.getSize()) {
            inventory.setItem(i, ASManager.matchMaterial(HeadsListView.strings[0], 1, 0));
            ++i;
            if (effects == null) {
                break;
            }
        }
        for (final CachedHead cachedHead : heads) {
            try {
                if (effects == null) {
                    return;
                }
                if (cachedHead.getBase64() != null || effects == null) {
                    inventory.addItem(NBTapi.addNBTTag(HeadsListView.strings[3], cachedHead.getBase64(), new ItemBuilder(SkullCreator.itemFromBase64(cachedHead.getBase64())).setName(color(HeadsListView.strings[5] + cachedHead.getHeadName())).addLoreLine(color(HeadsListView.strings[7] + cachedHead.getCategory())).addLoreLine(color(HeadsListView.strings[1])).setAmount(1).toItemStack()));
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
                Bukkit.getLogger().info(HeadsListView.strings[10] + cachedHead.getHeadName() + HeadsListView.strings[2]);
            }
            if (effects == null) {
                break;
            }
        }
        CreatorEditMob.initControls(inventory, HeadsListView.menu);
        inventory.getItem(inventory.getSize() - 5).setAmount(status.getCurrentPage());
        player.openInventory(inventory);
    }

    private static char[] toChars(final String s) {
        final char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x63;
        }
        return chars;
    }

    private static String decode(final int key, final char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 13;
                    break;
                case 1:
                    mask = 115;
                    break;
                case 2:
                    mask = 116;
                    break;
                case 3:
                    mask = 87;
                    break;
                case 4:
                    mask = 97;
                    break;
                case 5:
                    mask = 32;
                    break;
                default:
                    mask = 99;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
