// Stand-in for the Bukkit API (org.bukkit.inventory.meta.LeatherArmorMeta), written from this plug-in's calls.
package org.bukkit.inventory.meta;

import org.bukkit.Color;

public interface LeatherArmorMeta extends ItemMeta {
    void setColor(Color color);
}
