// Stand-in for the Bukkit API (org.bukkit.entity.Entity), written from this plug-in's calls.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.EntityEffect;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.metadata.Metadatable;
import org.bukkit.persistence.PersistentDataHolder;
import org.bukkit.util.Vector;

public interface Entity extends Metadatable, CommandSender, PersistentDataHolder {
    UUID getUniqueId();

    String getName();

    EntityType getType();

    Location getLocation();

    World getWorld();

    boolean teleport(Location location);

    boolean teleport(Location location, PlayerTeleportEvent.TeleportCause cause);

    boolean teleport(Entity destination);

    void setVelocity(Vector velocity);

    boolean isOnGround();

    List<Entity> getNearbyEntities(double x, double y, double z);

    boolean isDead();

    boolean isValid();

    void remove();

    String getCustomName();

    void setCustomName(String name);

    boolean isCustomNameVisible();

    void setCustomNameVisible(boolean flag);

    boolean isInvulnerable();

    void setInvulnerable(boolean flag);

    void setSilent(boolean flag);

    boolean hasGravity();

    void setGravity(boolean gravity);

    void setGlowing(boolean flag);

    void setFireTicks(int ticks);

    void setVisualFire(boolean fire);

    int getTicksLived();

    Entity getPassenger();

    boolean setPassenger(Entity passenger);

    List<Entity> getPassengers();

    boolean addPassenger(Entity passenger);

    boolean removePassenger(Entity passenger);

    void playEffect(EntityEffect type);

    EntityDamageEvent getLastDamageCause();
}
