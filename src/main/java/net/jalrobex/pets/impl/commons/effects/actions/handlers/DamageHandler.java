/*
 * Applies damage, healing and player revival to Bukkit entities. The event-based method chooses a
 * path. Armor-ignoring damage edits absorption and health directly. The other paths go through the
 * overload chain that ends in the four-argument damage method, which tags the entity with metadata
 * and calls Bukkit's damage. When advanced effects have been registered, it also calls the server
 * entity's damage method by reflection.
 */
package net.jalrobex.pets.impl.commons.effects.actions.handlers;

import net.jalrobex.pets.impl.commons.effects.EffectsHandler;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.utils.MathUtils;
import net.jalrobex.pets.impl.utils.nbt.backend.ClassWrapper;
import net.jalrobex.pets.impl.utils.nbt.backend.ReflectionMethod;

import org.bukkit.Location;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.scheduler.BukkitRunnable;

public class DamageHandler {

    /**
     * Static, so every instance shares it; damage only checks whether it is null.
     */
    private static AdvancedEffect[] advancedEffects;
    private static final String metadataKey = "";

    /**
     * Armor-ignoring damage takes priority and passes no damager. Otherwise the damager of an
     * entity-versus-entity event is passed on, and other events deal damage with no source.
     */
    public void damage(EntityDamageEvent event, double amt, boolean ignoreArmor) {
        if (!(event.getEntity() instanceof Damageable)) return;
        if (ignoreArmor) {
            damageIgnoringArmor((Damageable) event.getEntity(), null, null, amt);
        } else if (event instanceof EntityDamageByEntityEvent) {
            damage((Damageable) event.getEntity(), ((EntityDamageByEntityEvent) event).getDamager(), amt);
        } else {
            damage((Damageable) event.getEntity(), null, amt);
        }
    }

    /**
     * Absorption is spent before health. Returns true only if the entity was already dead or
     * health would go below zero. E.g. absorption 4 and amount 6: absorption drops to 0, the
     * remaining 2 comes off health 10, leaving 8, and the method returns false.
     */
    public boolean damageIgnoringArmor(Damageable damageable, LivingEntity from, LivingEntity victim, double amt) {
        double absorptionAmount = damageable.getAbsorptionAmount();

        if (absorptionAmount > 0) {
            double out = absorptionAmount - amt;

            // Absorption covers the whole hit; e.g. absorption 4 and amount 3 leave 1, and health
            // is untouched.
            if (out >= 0) {
                damageable.setAbsorptionAmount(out);

                return false;
            }

            amt -= absorptionAmount;
            damageable.setAbsorptionAmount(0);
        }

        double newHealth;

        if (damageable.isDead() || damageable.getHealth() <= 0) return true;
        // E.g. health 1 and amount 2 give -1, so health is pinned to 0 instead. A result of
        // exactly 0 falls through to the last branch and returns false.
        if ((newHealth = damageable.getHealth() - amt) < 0) {
            damageable.setHealth(0);
            return true;
        }

        damageable.setHealth(newHealth);
        return false;
    }

    /**
     * Passes no damager and, through the next overload, the cause CUSTOM.
     */
    public void damage(Damageable damageable, double amt) {
        this.damage(damageable, null, amt);
    }

    public void damage(Damageable damageable, Entity damager, double amt) {
        this.damage(damageable, damager, amt, EntityDamageEvent.DamageCause.CUSTOM);
    }

    /**
     * Returns at once for dead entities or entities at zero health. The metadata tag is set before
     * the damage calls and removed after them, so code run during those calls can see it.
     */
    public void damage(Damageable damageable, Entity damager, double amt, EntityDamageEvent.DamageCause damageCause) {
        AdvancedEffect[] effects = getAdvancedEffects();
        if (damageable.isDead() || damageable.getHealth() <= 0) return;

        // The entity is tagged while this damage is being applied
        damageable.setMetadata(metadataKey, new FixedMetadataValue(EffectsHandler.getInstance(), true));

        Object damageSource = null;

        if (damageSource == null) {
            // The sign is dropped, so a negative amount still damages; e.g. -3 deals 3.
            amt = Math.abs(amt);
            damageable.damage(amt, damager);

            // The reflective call on the server-side handle runs only when advanced effects are
            // set, with the amount narrowed to float.
            if (effects != null) {
                Object nmsEntity = ReflectionMethod.CRAFT_Entity_getHandle.run(ClassWrapper.CRAFT_Entity.getClazz().cast(damageable));
                ReflectionMethod.NMS_Entity_damageEntity.run(nmsEntity, damageSource, (float) amt);
            }
        } else {
            Object nmsEntity = ReflectionMethod.CRAFT_Entity_getHandle.run(ClassWrapper.CRAFT_Entity.getClazz().cast(damageable));
            ReflectionMethod.NMS_Entity_damageEntity.run(nmsEntity, damageSource, (float) amt);
        }

        // Removed with the same plugin as owner that was used to set it.
        damageable.removeMetadata(metadataKey, EffectsHandler.getInstance());
    }

    /**
     * The entity must be Damageable, or the cast throws ClassCastException. The amount's sign is
     * dropped and the sum is clamped to [0, max health]; e.g. health 18, max 20 and amount -5 give
     * 20.
     */
    public void heal(Entity healable, double amt) {
        Damageable damageable = (Damageable) healable;

        if (damageable.isDead() || damageable.getHealth() <= 0) return;

        damageable.setHealth(MathUtils.clamp(damageable.getHealth() + Math.abs(amt), 0, damageable.getMaxHealth()));
    }

    /**
     * Acts only on players that are dead or at zero health. Respawn happens at once, and the
     * teleport to lastLocation runs one tick later on the scheduler.
     */
    public void revive(Entity reviveable, Location lastLocation) {
        Damageable damageable = (Damageable) reviveable;

        if (!(reviveable instanceof Player)) return;
        Player player = (Player) reviveable;

        if (damageable.isDead() || damageable.getHealth() <= 0) {
            player.spigot().respawn();

            new BukkitRunnable() {
                @Override
                public void run() {
                    player.teleport(lastLocation);
                }
            }.runTaskLater(EffectsHandler.getInstance(), 1L);
        }
    }

    public static void setAdvancedEffects(AdvancedEffect[] advancedEffects) {
        DamageHandler.advancedEffects = advancedEffects;
    }

    public static AdvancedEffect[] getAdvancedEffects() {
        return advancedEffects;
    }
}
