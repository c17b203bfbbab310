// Stand-in for the Bukkit API (org.bukkit.event.entity.EntityDamageEvent), written from this plug-in's calls.
package org.bukkit.event.entity;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class EntityDamageEvent extends EntityEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private DamageCause cause;
    private final Map<DamageModifier, Double> modifiers;
    private boolean cancel;

    /**
     * Unlike Bukkit's constructor, this one does not check that the modifiers map holds BASE.
     */
    public EntityDamageEvent(Entity damagee, DamageCause cause, Map<DamageModifier, Double> modifiers) {
        super(damagee);
        this.cause = cause;
        this.modifiers = new EnumMap<>(modifiers);
    }

    public DamageCause getCause() {
        return cause;
    }

    public double getDamage() {
        return getDamage(DamageModifier.BASE);
    }

    /**
     * Only BASE changes here, while Bukkit's setDamage also recomputes the other modifiers from
     * their functions.
     */
    public void setDamage(double damage) {
        modifiers.put(DamageModifier.BASE, damage);
    }

    public double getDamage(DamageModifier type) {
        return modifiers.getOrDefault(type, 0D);
    }

    public double getFinalDamage() {
        double total = 0;
        for (double value : modifiers.values()) {
            total += value;
        }
        return total;
    }

    public enum DamageModifier {
        BASE,
        BLOCKING
    }

    public enum DamageCause {
        FALL,
        VOID,
        LIGHTNING,
        THORNS,
        CUSTOM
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
