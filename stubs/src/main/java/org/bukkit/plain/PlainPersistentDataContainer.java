// Plain persistent data container for the Bukkit stand-in's items and entities: one value per key, held as given.
package org.bukkit.plain;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.NamespacedKey;
import org.bukkit.persistence.PersistentDataAdapterContext;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class PlainPersistentDataContainer implements PersistentDataContainer, PersistentDataAdapterContext {
    private final Map<NamespacedKey, Object> values = new HashMap<>();

    @Override
    public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) {
        // The value is stored as given and never passed through the type's toPrimitive, unlike the
        // server, which keeps the primitive form; has and get test that stored object against the
        // type's primitive class and get hands it back without fromPrimitive.
        values.put(key, value instanceof PlainPersistentDataContainer ? ((PlainPersistentDataContainer) value).copy() : value);
    }

    @Override
    public <P, C> boolean has(NamespacedKey key, PersistentDataType<P, C> type) {
        return type.getPrimitiveType().isInstance(values.get(key));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) {
        Object value = values.get(key);
        if (value != null && !type.getPrimitiveType().isInstance(value)) {
            throw new IllegalArgumentException("The found tag instance cannot store " + type.getPrimitiveType().getSimpleName());
        }
        return (C) (value instanceof PlainPersistentDataContainer ? ((PlainPersistentDataContainer) value).copy() : value);
    }

    @Override
    public Set<NamespacedKey> getKeys() { return new HashMap<>(values).keySet(); }

    @Override
    public void remove(NamespacedKey key) { values.remove(key); }

    @Override
    public PersistentDataAdapterContext getAdapterContext() { return this; }

    @Override
    public PersistentDataContainer newPersistentDataContainer() { return new PlainPersistentDataContainer(); }

    /** A copy whose nested containers are copies too, as the server's tag copies are. */
    public PlainPersistentDataContainer copy() {
        PlainPersistentDataContainer copy = new PlainPersistentDataContainer();
        values.forEach((key, value) -> copy.set(key, null, value));
        return copy;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof PlainPersistentDataContainer && values.equals(((PlainPersistentDataContainer) obj).values);
    }

    @Override
    public int hashCode() { return values.hashCode(); }
}
