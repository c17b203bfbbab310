// Stand-in for the Bukkit API (org.bukkit.block.data.Ageable), written from this plug-in's calls.
package org.bukkit.block.data;

public interface Ageable extends BlockData {
    int getAge();

    int getMaximumAge();
}
