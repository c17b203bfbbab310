// Plain working Entity for the Bukkit stand-in: location, name, passengers, metadata, removal.
package org.bukkit.plain;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.bukkit.EntityEffect;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;

public class PlainEntity implements Entity {
    private final UUID uniqueId;
    private final EntityType type;
    private Location location;
    /**
     * Stays true here, since nothing changes it; Bukkit reports actual ground contact.
     */
    private boolean onGround = true;
    private String customName;
    private boolean customNameVisible;
    private boolean invulnerable;
    private boolean gravity = true;
    private int ticksLived;
    private final List<Entity> passengers = new ArrayList<>();
    private PlainEntity vehicle;
    private EntityDamageEvent lastDamageCause;
    protected boolean dead;
    private boolean removed;
    private final PlainMetadataMap metadata = new PlainMetadataMap();
    private final PlainPersistentDataContainer persistentData = new PlainPersistentDataContainer();

    public PlainEntity(EntityType type, Location location) {
        this(type, location, UUID.randomUUID());
    }

    public PlainEntity(EntityType type, Location location, UUID uniqueId) {
        this.type = type;
        this.location = location.clone();
        this.uniqueId = uniqueId;
    }

    @Override
    public UUID getUniqueId() { return uniqueId; }

    @Override
    public String getName() {
        if (customName != null) {
            return customName;
        }
        StringBuilder sb = new StringBuilder();
        for (String part : type.getName().split("_")) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(part.substring(0, 1).toUpperCase(Locale.ROOT)).append(part.substring(1));
        }
        return sb.toString();
    }

    @Override
    public EntityType getType() { return type; }

    @Override
    public Location getLocation() { return location.clone(); }

    @Override
    public World getWorld() { return location.getWorld(); }

    @Override
    public boolean teleport(Location to) {
        if (removed || !passengers.isEmpty()) {
            return false;
        }
        World from = location.getWorld();
        location = to.clone();
        if (from != to.getWorld()) {
            if (from instanceof PlainWorld) ((PlainWorld) from).removeEntity(this);
            if (to.getWorld() instanceof PlainWorld) ((PlainWorld) to.getWorld()).addEntity(this);
        }
        return true;
    }

    @Override
    public boolean teleport(Location to, PlayerTeleportEvent.TeleportCause cause) { return teleport(to); }

    @Override
    public boolean teleport(Entity destination) { return teleport(destination.getLocation()); }

    /**
     * Velocity is ignored, so the entity never moves as it would under Bukkit.
     */
    @Override
    public void setVelocity(Vector velocity) { }

    @Override
    public boolean isOnGround() { return onGround; }

    @Override
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> found = new ArrayList<>(getWorld().getNearbyEntities(location, x, y, z));
        found.remove(this);
        return found;
    }

    @Override
    public boolean isDead() { return dead || removed; }

    @Override
    public boolean isValid() { return !dead && !removed; }

    @Override
    public void remove() {
        removed = true;
        for (Entity passenger : new ArrayList<>(passengers)) {
            removePassenger(passenger);
        }
        if (vehicle != null) {
            vehicle.removePassenger(this);
        }
        if (getWorld() instanceof PlainWorld) {
            ((PlainWorld) getWorld()).removeEntity(this);
        }
    }

    @Override
    public String getCustomName() { return customName; }

    @Override
    public void setCustomName(String name) { this.customName = name; }

    @Override
    public boolean isCustomNameVisible() { return customNameVisible; }

    @Override
    public void setCustomNameVisible(boolean flag) { this.customNameVisible = flag; }

    @Override
    public boolean isInvulnerable() { return invulnerable; }

    @Override
    public void setInvulnerable(boolean flag) { this.invulnerable = flag; }

    /**
     * Silence is not kept here, unlike Bukkit.
     */
    @Override
    public void setSilent(boolean flag) { }

    @Override
    public boolean hasGravity() { return gravity; }

    @Override
    public void setGravity(boolean gravity) { this.gravity = gravity; }

    /**
     * Glowing and fire settings are dropped here; Bukkit applies them to the entity.
     */
    @Override
    public void setGlowing(boolean flag) { }

    @Override
    public void setFireTicks(int ticks) { }

    @Override
    public void setVisualFire(boolean fire) { }

    /**
     * Never advances here, unlike Bukkit, where it counts up each tick.
     */
    @Override
    public int getTicksLived() { return ticksLived; }

    @Override
    public Entity getPassenger() { return passengers.isEmpty() ? null : passengers.get(0); }

    @Override
    public boolean setPassenger(Entity passenger) {
        for (Entity p : new ArrayList<>(passengers)) {
            removePassenger(p);
        }
        return passenger == null || addPassenger(passenger);
    }

    @Override
    public List<Entity> getPassengers() { return new ArrayList<>(passengers); }

    @Override
    public boolean addPassenger(Entity passenger) {
        if (passenger == this || passengers.contains(passenger)) {
            return false;
        }
        if (passenger instanceof PlainEntity) {
            PlainEntity p = (PlainEntity) passenger;
            if (p.vehicle != null) {
                p.vehicle.removePassenger(p);
            }
            p.vehicle = this;
        }
        passengers.add(passenger);
        return true;
    }

    @Override
    public boolean removePassenger(Entity passenger) {
        if (!passengers.remove(passenger)) {
            return false;
        }
        if (passenger instanceof PlainEntity) {
            ((PlainEntity) passenger).vehicle = null;
        }
        return true;
    }

    @Override
    public void playEffect(EntityEffect type) { }

    /**
     * Never set here, so this stays null, whereas Bukkit records the last damage.
     */
    @Override
    public EntityDamageEvent getLastDamageCause() { return lastDamageCause; }

    @Override
    public void setMetadata(String key, MetadataValue value) { metadata.setMetadata(key, value); }

    @Override
    public List<MetadataValue> getMetadata(String key) { return metadata.getMetadata(key); }

    @Override
    public boolean hasMetadata(String key) { return metadata.hasMetadata(key); }

    @Override
    public void removeMetadata(String key, Plugin owningPlugin) { metadata.removeMetadata(key, owningPlugin); }

    @Override
    public void sendMessage(String message) {
    }

    @Override
    public boolean hasPermission(String name) { return isOp(); }

    @Override
    public boolean isOp() { return false; }

    @Override
    public String toString() { return getClass().getSimpleName() + "{" + type + "," + uniqueId + "}"; }

    @Override
    public PersistentDataContainer getPersistentDataContainer() { return persistentData; }
}
