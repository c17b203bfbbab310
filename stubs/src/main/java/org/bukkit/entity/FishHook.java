// Stand-in for the Bukkit API (org.bukkit.entity.FishHook), written from this plug-in's calls.
package org.bukkit.entity;

public interface FishHook extends Projectile {

    void setMinWaitTime(int minWaitTime);

    void setMaxWaitTime(int maxWaitTime);
}
