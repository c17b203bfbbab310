// Stand-in for the Bukkit API (org.bukkit.persistence.PersistentDataAdapterContext), written from this plug-in's calls.
package org.bukkit.persistence;

public interface PersistentDataAdapterContext {
    PersistentDataContainer newPersistentDataContainer();
}
