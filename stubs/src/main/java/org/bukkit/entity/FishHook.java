// Stand-in for the Bukkit API (org.bukkit.entity.FishHook), written from this plug-in's calls.
package org.bukkit.entity;

public interface FishHook extends Projectile {
    int getMinWaitTime();

    void setMinWaitTime(int minWaitTime);

    int getMaxWaitTime();

    void setMaxWaitTime(int maxWaitTime);
}
