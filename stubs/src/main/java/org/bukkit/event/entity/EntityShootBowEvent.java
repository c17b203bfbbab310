// Stand-in for the Bukkit API (org.bukkit.event.entity.EntityShootBowEvent), written from this plug-in's calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

/**
 * The projectile stays fixed at construction in this stub, which has no setProjectile, unlike
 * Bukkit, where a handler can swap the launched entity.
 */
public class EntityShootBowEvent extends EntityEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private ItemStack bow;
    private Entity projectile;
    private EquipmentSlot hand;
    private float force;
    private boolean cancel;

    public EntityShootBowEvent(LivingEntity shooter, ItemStack bow, Entity projectile, EquipmentSlot hand, float force) {
        super(shooter);
        this.bow = bow;
        this.projectile = projectile;
        this.hand = hand;
        this.force = force;
    }

    public ItemStack getBow() {
        return bow;
    }

    public Entity getProjectile() {
        return projectile;
    }

    public EquipmentSlot getHand() {
        return hand;
    }

    public float getForce() {
        return force;
    }

    @Override
    public LivingEntity getEntity() {
        return (LivingEntity) entity;
    }

    @Override
    public boolean isCancelled() {
        return cancel;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
