/*
 * Builds an item from a config path. The first method picks the starting stack, a copy of base
 * when one is given and otherwise the type key, and the second applies amount, name and lore to a
 * copy. Placeholder keys are replaced literally in the name and each lore line before & colour
 * codes are translated.
 */
package net.jalrobex.pets.impl.utils.items;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

// Menu items from a config section: "type", "amount", "name" and "lore", with placeholders replaced
public class ConfigItemCreator {

    public static ItemStack fromConfigSection(ConfigurationSection config, String path, Map<String, String> placeholders, ItemStack base) {
        // String.valueOf turns a missing type into "null", which matches no material, so the stack
        // falls back to stone.
        Material material = Material.matchMaterial(String.valueOf(config.getString(path + ".type")));
        // A given base wins over the type key even when the type is set.
        ItemStack item = base != null ? base.clone() : new ItemStack(material == null ? Material.STONE : material);
        return fromConfigSection(config, item, path, placeholders, base);
    }

    public static ItemStack fromConfigSection(ConfigurationSection config, ItemStack item, String path, Map<String, String> placeholders, ItemStack base) {
        // The stack is cloned so the caller's item is never changed; a null stack becomes stone.
        item = item == null ? new ItemStack(Material.STONE) : item.clone();
        // The amount is set only when its key exists; otherwise the stack keeps its own amount.
        if (config.contains(path + ".amount")) item.setAmount(config.getInt(path + ".amount"));
        ItemMeta meta = item.getItemMeta();
        String name = config.getString(path + ".name");
        if (name != null) meta.setDisplayName(apply(name, placeholders));
        // When the key exists the lore is replaced, not appended to, and an empty list clears it.
        if (config.contains(path + ".lore")) {
            List<String> lore = new ArrayList<>();
            for (String line : config.getStringList(path + ".lore")) lore.add(apply(line, placeholders));
            meta.setLore(lore);
        }
        item.setItemMeta(meta);
        return item;
    }

    private static String apply(String string, Map<String, String> placeholders) {
        if (placeholders != null) {
            for (Map.Entry<String, String> entry : placeholders.entrySet()) {
                // Plain text replacement in the map's iteration order, e.g. {"%level%": "3"} turns
                // "Level %level%" into "Level 3".
                string = string.replace(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // Colour codes are translated after replacement, so & codes inside placeholder values also
        // turn into colours.
        return ChatColor.translateAlternateColorCodes('&', string);
    }
}
