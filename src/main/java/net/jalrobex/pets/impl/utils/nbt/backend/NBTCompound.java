package net.jalrobex.pets.impl.utils.nbt.backend;

import net.jalrobex.pets.Core;

import org.bukkit.NamespacedKey;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

// A tag compound, kept in the holder's persistent data under the plug-in's keys; a nested compound is a container
// kept under its name in its parent
public class NBTCompound {

    private final NBTCompound parent;
    private final String name;

    protected NBTCompound(NBTCompound parent, String name) {
        this.parent = parent;
        this.name = name;
    }

    // The compound's own tags as stored now
    protected PersistentDataContainer getTags() {
        PersistentDataContainer tags = parent.getTags().get(key(name), PersistentDataType.TAG_CONTAINER);
        return tags != null ? tags : parent.getTags().getAdapterContext().newPersistentDataContainer();
    }

    // Writes the tag back into the holder; a nested compound writes a fresh copy of itself into its parent
    protected <C> void setTag(String key, PersistentDataType<C, C> type, C value) {
        PersistentDataContainer tags = getTags();
        tags.set(key(key), type, value);
        parent.setTag(name, PersistentDataType.TAG_CONTAINER, tags);
    }

    protected static NamespacedKey key(String key) {
        return new NamespacedKey(Core.getInstance(), key);
    }

    public boolean hasKey(String key) {
        return getTags().getKeys().contains(key(key));
    }

    public String getString(String key) {
        return getTags().get(key(key), PersistentDataType.STRING);
    }

    public void setString(String key, String value) {
        setTag(key, PersistentDataType.STRING, value);
    }

    public void setByte(String key, byte value) {
        setTag(key, PersistentDataType.BYTE, value);
    }

    // Tags keep booleans as bytes
    public void setBoolean(String key, boolean value) {
        setByte(key, (byte) (value ? 1 : 0));
    }

    public NBTCompound getCompound(String name) {
        if (!getTags().has(key(name), PersistentDataType.TAG_CONTAINER)) {
            setTag(name, PersistentDataType.TAG_CONTAINER, getTags().getAdapterContext().newPersistentDataContainer());
        }
        return new NBTCompound(this, name);
    }
}
