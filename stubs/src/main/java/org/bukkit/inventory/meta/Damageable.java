// Stand-in for the Bukkit API (org.bukkit.inventory.meta.Damageable), written from this plug-in's calls.
package org.bukkit.inventory.meta;

public interface Damageable extends ItemMeta {
    int getDamage();

    void setDamage(int damage);
}
