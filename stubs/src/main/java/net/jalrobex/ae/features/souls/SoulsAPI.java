// Stand-in for the maker's enchantments plug-in (net.jalrobex.ae.features.souls.SoulsAPI), written only from this plug-in's calls: souls kept in the item's tags.
package net.jalrobex.ae.features.souls;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SoulsAPI {

    private static final String TAG = "ae_souls";

    public static int getSoulsOnItem(ItemStack item) {
        Object souls = item.getItemMeta().getCustomData().get(TAG);
        return souls == null ? 0 : (Integer) souls;
    }

    public static ItemStack addSouls(ItemStack item, int souls) {
        return setSouls(item, getSoulsOnItem(item) + souls);
    }

    public static ItemStack useSouls(ItemStack item, int souls) {
        return setSouls(item, getSoulsOnItem(item) - souls);
    }

    private static ItemStack setSouls(ItemStack item, int souls) {
        ItemMeta meta = item.getItemMeta();
        meta.getCustomData().put(TAG, souls);
        item.setItemMeta(meta);
        return item;
    }
}
