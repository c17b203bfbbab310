package net.jalrobex.pets.impl.utils.nbt.backend;

import java.util.HashMap;
import java.util.Map;

// A tag compound; a nested compound is a map kept under its name in its parent
public class NBTCompound {

    private final NBTCompound parent;
    private final String name;

    protected NBTCompound(NBTCompound parent, String name) {
        this.parent = parent;
        this.name = name;
    }

    // The compound's own tags as stored now
    protected Map<String, Object> getTags() {
        Object tags = parent.getTags().get(name);
        return tags instanceof Map ? castMap(tags) : new HashMap<>();
    }

    // Writes the tag back into the holder; a nested compound writes a fresh copy of itself into its parent
    protected void setTag(String key, Object value) {
        Map<String, Object> tags = new HashMap<>(getTags());
        tags.put(key, value);
        parent.setTag(name, tags);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object map) {
        return (Map<String, Object>) map;
    }

    public boolean hasKey(String key) {
        return getTags().containsKey(key);
    }

    public String getString(String key) {
        Object value = getTags().get(key);
        return value == null ? null : value.toString();
    }

    public void setString(String key, String value) {
        setTag(key, value);
    }

    public void setByte(String key, byte value) {
        setTag(key, value);
    }

    // Tags keep booleans as bytes
    public void setBoolean(String key, boolean value) {
        setByte(key, (byte) (value ? 1 : 0));
    }

    public NBTCompound getCompound(String name) {
        if (!(getTags().get(name) instanceof Map)) {
            setTag(name, new HashMap<String, Object>());
        }
        return new NBTCompound(this, name);
    }
}
