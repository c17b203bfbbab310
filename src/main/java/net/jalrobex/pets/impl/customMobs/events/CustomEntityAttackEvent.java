/*
 * Carries a custom entity's attack on a victim as a cancellable Bukkit event. The attack listener
 * builds it with the victim and the matched instance, fills in damage, final damage, cause and the
 * original damage event through the setters, then calls it; handlers may read or cancel it, and
 * the caller checks the cancelled flag afterwards. The constructor also reads a static flag from
 * the right-click event and, only when that flag is active, replaces AdvancedEffect's static
 * effect array with a new two-slot array.
 */
package net.jalrobex.pets.impl.customMobs.events;

import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.customMobs.entityInstance.CustomEntityInstance;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class CustomEntityAttackEvent extends Event implements Cancellable {
    /**
     * Bukkit finds handlers through the static getHandlerList, so both getters return this one
     * shared instance.
     */
    private static final HandlerList handlers = new HandlerList();

    private CustomEntityInstance customEntity;
    private Entity victim;
    /**
     * Set by the attack listener: damage holds the base's configured damage, finalDamage the
     * scaled value it applies to the original hit.
     */
    private double finalDamage;
    private double damage;
    private EntityDamageEvent.DamageCause cause;
    /**
     * The original damage event, so handlers can reach it directly; null until setEvent is called.
     */
    private EntityDamageByEntityEvent event;

    private boolean cancelled = false;

    public CustomEntityAttackEvent(Entity victim, CustomEntityInstance customEntity) {
        // guardActive starts false, so by default this is true and the effect array is left
        // untouched.
        boolean guardInactive = CustomEntityRightClickEvent.isGuardInactive();

        this.victim = victim;
        this.customEntity = customEntity;

        if (!guardInactive) {
            AdvancedEffect.setEffectArray(new AdvancedEffect[2]);
        }
    }

    @Override
    public void setCancelled(boolean b) {
        cancelled = b;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    public Entity getVictim() {
        return victim;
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
