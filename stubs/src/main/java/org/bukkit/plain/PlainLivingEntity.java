// Plain working LivingEntity for the Bukkit stand-in: health, potion effects, equipment, attributes.
package org.bukkit.plain;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class PlainLivingEntity extends PlainEntity implements LivingEntity {
    private double health = 20;
    private double maxHealth = 20;
    private double absorption;
    private double eyeHeight;
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
    private EntityEquipment equipment;

    public PlainLivingEntity(EntityType type, Location location, double eyeHeight, double movementSpeed) {
        this(type, location, UUID.randomUUID(), eyeHeight, movementSpeed);
    }

    public PlainLivingEntity(EntityType type, Location location, UUID uniqueId, double eyeHeight, double movementSpeed) {
        super(type, location, uniqueId);
        this.eyeHeight = eyeHeight;
        attributes.put(Attribute.GENERIC_MOVEMENT_SPEED, new PlainAttributeInstance(movementSpeed));
        this.equipment = new PlainEquipment();
    }

    protected void setEquipment(EntityEquipment equipment) { this.equipment = equipment; }

    @Override
    public AttributeInstance getAttribute(Attribute attribute) { return attributes.get(attribute); }

    @Override
    public void damage(double amount) { damage(amount, null); }

    @Override
    public void damage(double amount, Entity source) {
        if (isDead() || isInvulnerable()) {
            return;
        }
        double rest = amount;
        if (absorption > 0) {
            double taken = Math.min(absorption, rest);
            absorption -= taken;
            rest -= taken;
        }
        setHealth(Math.max(0, health - rest));
    }

    @Override
    public double getHealth() { return health; }

    @Override
    public void setHealth(double health) {
        if (health < 0 || health > maxHealth) {
            throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + "(" + health + ")");
        }
        this.health = health;
        if (health == 0) {
            dead = true;
        }
    }

    @Override
    public double getAbsorptionAmount() { return absorption; }

    @Override
    public void setAbsorptionAmount(double amount) {
        if (amount < 0) {
            throw new IllegalArgumentException("amount < 0 or non-finite");
        }
        this.absorption = amount;
    }

    @Override
    public double getMaxHealth() { return maxHealth; }

    @Override
    public void setMaxHealth(double health) {
        if (health <= 0) {
            throw new IllegalArgumentException("Max health must be greater than 0");
        }
        this.maxHealth = health;
        if (this.health > health) {
            this.health = health;
        }
    }

    @Override
    public Location getEyeLocation() { return getLocation().add(0, eyeHeight, 0); }

    @Override
    public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
        int distance = Math.min(Math.max(maxDistance, 1), 120);
        Location eye = getEyeLocation();
        // The ray is sampled every 0.1 block instead of walking each block it crosses, unlike
        // Bukkit's block iterator, so a block the ray only clips at an edge or corner can be
        // passed over.
        Vector step = eye.getDirection().multiply(0.1);
        Location at = eye.clone();
        Block block = at.getBlock();
        for (int i = 0; i < distance * 10; i++) {
            at.add(step);
            block = at.getBlock();
            boolean see = transparent == null ? block.getType() == Material.AIR : transparent.contains(block.getType());
            if (!see) {
                return block;
            }
        }
        return block;
    }

    /**
     * The value is ignored in this stub, unlike Bukkit, where it sets the entity's remaining air
     * ticks.
     */
    @Override
    public void setRemainingAir(int ticks) { }

    /**
     * Always 300 in this stub; on the server this is the entity's own maximum, which setMaximumAir
     * can change.
     */
    @Override
    public int getMaximumAir() { return 300; }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    @Override
    public boolean hasPotionEffect(PotionEffectType type) { return effects.containsKey(type); }

    @Override
    public void removePotionEffect(PotionEffectType type) { effects.remove(type); }

    @Override
    public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects.values()); }

    /**
     * Ignored in this stub, unlike Bukkit, where it sets whether the entity picks up items.
     */
    @Override
    public void setCanPickupItems(boolean pickup) { }

    /**
     * Ignored in this stub, unlike Bukkit, where turning AI off stops the mob acting on its own.
     */
    @Override
    public void setAI(boolean ai) { }

    @Override
    public EntityEquipment getEquipment() { return equipment; }
}
