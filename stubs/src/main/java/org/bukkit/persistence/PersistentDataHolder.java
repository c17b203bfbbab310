// Stand-in for the Bukkit API (org.bukkit.persistence.PersistentDataHolder), written from this plug-in's calls.
package org.bukkit.persistence;

public interface PersistentDataHolder {
    PersistentDataContainer getPersistentDataContainer();
}
