/*
 * Keeps an entity's tags in its own persistent data container as a root compound with no parent,
 * which is safe only because both methods that would reach the parent are overridden here. setTag
 * first turns the four flag keys into calls on the entity, then stores the value under the
 * plug-in's key, so each flag both changes the entity and stays readable through hasKey.
 */
package net.jalrobex.pets.impl.utils.nbt.backend;

import org.bukkit.entity.Entity;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

// The tags of an entity; the tags the entity has its own state for go to that state
public class NBTEntity extends NBTCompound {

    private final Entity entity;

    public NBTEntity(Entity entity) {
        super(null, null);
        this.entity = entity;
    }

    @Override
    protected PersistentDataContainer getTags() {
        return entity.getPersistentDataContainer();
    }

    @Override
    protected <C> void setTag(String key, PersistentDataType<C, C> type, C value) {
        // setBoolean(true) arrives as the byte 1 and gives true; a zero byte, or a value of any
        // other type, gives false.
        boolean flag = value instanceof Byte && (Byte) value != 0;
        switch (key) {
            case "Silent":
                entity.setSilent(flag);
                break;
            case "Invulnerable":
                entity.setInvulnerable(flag);
                break;
            case "NoGravity":
                // The API takes "has gravity", so NoGravity true becomes setGravity(false).
                entity.setGravity(!flag);
                break;
            case "Glowing":
                entity.setGlowing(flag);
                break;
            default:
                break;
        }
        // Reached for every key, the flag ones included.
        entity.getPersistentDataContainer().set(key(key), type, value);
    }
}
