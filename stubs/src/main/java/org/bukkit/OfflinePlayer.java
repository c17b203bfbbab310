// Stand-in for the Bukkit API (org.bukkit.OfflinePlayer), written from this plug-in's calls.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    String getName();

    UUID getUniqueId();

    boolean isOnline();

    boolean hasPlayedBefore();
}
