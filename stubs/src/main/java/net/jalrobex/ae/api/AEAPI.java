// Stand-in for the maker's enchantments plug-in (net.jalrobex.ae.api.AEAPI), written only from this plug-in's calls: its enchantments, kept in the item's persistent data.
package net.jalrobex.ae.api;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class AEAPI {

    // the enchantments the plug-in's own files define; none on a server without them
    private static final Set<String> enchantments = new HashSet<>();

    private static NamespacedKey key(String name) {
        return new NamespacedKey("ae", "enchantment_" + name.toLowerCase(Locale.ROOT));
    }

    public static boolean isAnEnchantment(String name) {
        return enchantments.contains(name.toLowerCase(Locale.ROOT));
    }

    public static ItemStack applyEnchant(String name, int level, ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        meta.getPersistentDataContainer().set(key(name), PersistentDataType.INTEGER, level);
        item.setItemMeta(meta);
        return item;
    }

    public static int getEnchantmentLevel(ItemStack item, String name) {
        if (item == null || !item.hasItemMeta()) return 0;
        Integer level = item.getItemMeta().getPersistentDataContainer().get(key(name), PersistentDataType.INTEGER);
        return level == null ? 0 : level;
    }

    public static ItemStack removeEnchantment(ItemStack item, String name) {
        ItemMeta meta = item.getItemMeta();
        meta.getPersistentDataContainer().remove(key(name));
        item.setItemMeta(meta);
        return item;
    }
}
