// Stand-in for the maker's enchantments plug-in (net.jalrobex.ae.features.souls.SoulsAPI), written only from this plug-in's calls: souls kept in the item's persistent data.
package net.jalrobex.ae.features.souls;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class SoulsAPI {

    private static final NamespacedKey KEY = new NamespacedKey("ae", "souls");

    public static int getSoulsOnItem(ItemStack item) {
        Integer souls = item.getItemMeta().getPersistentDataContainer().get(KEY, PersistentDataType.INTEGER);
        return souls == null ? 0 : souls;
    }

    public static ItemStack addSouls(ItemStack item, int souls) {
        return setSouls(item, getSoulsOnItem(item) + souls);
    }

    public static ItemStack useSouls(ItemStack item, int souls) {
        return setSouls(item, getSoulsOnItem(item) - souls);
    }

    private static ItemStack setSouls(ItemStack item, int souls) {
        ItemMeta meta = item.getItemMeta();
        meta.getPersistentDataContainer().set(KEY, PersistentDataType.INTEGER, souls);
        item.setItemMeta(meta);
        return item;
    }
}
