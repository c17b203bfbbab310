package net.jalrobex.pets.impl.utils.nbt.backend;

import java.util.Map;

import org.bukkit.entity.Entity;

// The tags of an entity; the tags the entity has its own state for go to that state
public class NBTEntity extends NBTCompound {

    private final Entity entity;

    public NBTEntity(Entity entity) {
        super(null, null);
        this.entity = entity;
    }

    @Override
    protected Map<String, Object> getTags() {
        return entity.getCustomData();
    }

    @Override
    protected void setTag(String key, Object value) {
        boolean flag = value instanceof Byte && (Byte) value != 0;
        switch (key) {
            case "Silent":
                entity.setSilent(flag);
                break;
            case "Invulnerable":
                entity.setInvulnerable(flag);
                break;
            case "NoGravity":
                entity.setGravity(!flag);
                break;
            case "Glowing":
                entity.setGlowing(flag);
                break;
            default:
                break;
        }
        entity.getCustomData().put(key, value);
    }
}
