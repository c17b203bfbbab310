// Plain metadata store for the Bukkit stand-in's entities and blocks: one value per key and owning plug-in.
package org.bukkit.plain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;

/**
 * Neither setMetadata nor removeMetadata checks for null here, unlike Bukkit's metadata store,
 * which rejects a null value or owning plug-in.
 */
public class PlainMetadataMap {
    private final Map<String, List<MetadataValue>> values = new HashMap<>();

    public void setMetadata(String key, MetadataValue value) {
        List<MetadataValue> list = values.computeIfAbsent(key, k -> new ArrayList<>());
        list.removeIf(v -> v.getOwningPlugin() == value.getOwningPlugin());
        list.add(value);
    }

    public List<MetadataValue> getMetadata(String key) {
        List<MetadataValue> list = values.get(key);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public boolean hasMetadata(String key) {
        List<MetadataValue> list = values.get(key);
        return list != null && !list.isEmpty();
    }

    public void removeMetadata(String key, Plugin owningPlugin) {
        List<MetadataValue> list = values.get(key);
        if (list == null) {
            return;
        }
        list.removeIf(v -> v.getOwningPlugin() == owningPlugin);
        if (list.isEmpty()) {
            values.remove(key);
        }
    }
}
