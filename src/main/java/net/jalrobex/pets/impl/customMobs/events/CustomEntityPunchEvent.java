/*
 * Carries a hit that some entity lands on a tagged custom entity as a Bukkit event, built by the
 * punch listener with the attacker and the matched instance. The listener copies the original
 * event's damage, final damage and cause in through the setters and attaches the original event
 * before calling it. Unlike the attack event it is not cancellable, because the listener has
 * already cancelled the original damage before firing this one.
 */
package net.jalrobex.pets.impl.customMobs.events;

import net.jalrobex.pets.impl.customMobs.entityInstance.CustomEntityInstance;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class CustomEntityPunchEvent extends Event {
    private static final HandlerList handlers = new HandlerList();

    private CustomEntityInstance customEntity;
    private Entity attacker;
    /**
     * Copied unchanged from the original event, so damage is the raw value and finalDamage the
     * value after the server's modifiers.
     */
    private double finalDamage;
    private double damage;
    private EntityDamageEvent.DamageCause cause;
    /**
     * The original event, already cancelled by the time handlers see it.
     */
    private EntityDamageByEntityEvent event;

    public CustomEntityPunchEvent(Entity attacker, CustomEntityInstance customEntity) {
        this.attacker = attacker;
        this.customEntity = customEntity;
    }

    public Entity getAttacker() {
        return attacker;
    }

    public CustomEntityInstance getCustomEntity() {
        return customEntity;
    }

    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    public void setCause(EntityDamageEvent.DamageCause cause) {
        this.cause = cause;
    }

    public EntityDamageEvent.DamageCause getCause() {
        return cause;
    }

    public void setFinalDamage(double finalDamage) {
        this.finalDamage = finalDamage;
    }

    public double getFinalDamage() {
        return finalDamage;
    }

    public void setDamage(double damage) {
        this.damage = damage;
    }

    public double getDamage() {
        return damage;
    }

    public void setEvent(EntityDamageByEntityEvent event) {
        this.event = event;
    }

    public EntityDamageByEntityEvent getEvent() {
        return event;
    }
}
