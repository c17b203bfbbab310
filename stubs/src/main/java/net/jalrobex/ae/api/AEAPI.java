// Stand-in for the maker's enchantments plug-in (net.jalrobex.ae.api.AEAPI), written only from this plug-in's calls: its enchantments, kept in the item's tags.
package net.jalrobex.ae.api;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class AEAPI {

    private static final String TAG_PREFIX = "ae_enchantment_";
    private static final Set<String> enchantments = new HashSet<>();

    public static void registerEnchantment(String name) {
        enchantments.add(name.toLowerCase(Locale.ROOT));
    }

    public static boolean isAnEnchantment(String name) {
        return enchantments.contains(name.toLowerCase(Locale.ROOT));
    }

    public static ItemStack applyEnchant(String name, int level, ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        meta.getCustomData().put(TAG_PREFIX + name.toLowerCase(Locale.ROOT), level);
        item.setItemMeta(meta);
        return item;
    }

    public static int getEnchantmentLevel(ItemStack item, String name) {
        if (item == null || !item.hasItemMeta()) return 0;
        Object level = item.getItemMeta().getCustomData().get(TAG_PREFIX + name.toLowerCase(Locale.ROOT));
        return level instanceof Integer ? (Integer) level : 0;
    }

    public static ItemStack removeEnchantment(ItemStack item, String name) {
        ItemMeta meta = item.getItemMeta();
        meta.getCustomData().remove(TAG_PREFIX + name.toLowerCase(Locale.ROOT));
        item.setItemMeta(meta);
        return item;
    }
}
