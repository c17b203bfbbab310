/*
 * Tracks per-entity state for a custom mob: last location, health, display and dead flags, sound
 * and animation counters, and references to the base entity and top armor stand. The health
 * setters also write through to the live entity once one is set. Attack gating compares the last
 * damage timestamp with a static cooldown and can also consume a one-shot ignore flag. A static
 * suppressed flag is shared by all instances and starts false. Each canAttack call flips it while
 * AdvancedEffect effects are non-null, and a constructor that runs while it is set installs a
 * two-slot effects array.
 */
package net.jalrobex.pets.impl.customMobs.entityInstance.meta;

import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.LivingEntity;

public class CustomEntityMeta {

	private int lastAnimation;

	
	private Location lastLocation;
	private boolean display;
	private LivingEntity baseEntity;
	private ArmorStand topArmorStand;
	private String entityType;
	private long lastDamage;
	private double maxHealth;
	private double health;
	
	/**
	 * This value is in milliseconds and is shared by every instance, so setAttackCooldown changes
	 * the gate for all mobs.
	 */
	private static long attackCooldown = 520;

	private boolean dead;


	public CustomEntityMeta(String entityType) {
		// Read before any field is set, so the effects array depends only on the static state at
		// creation time.
		boolean suppressedOnCreate = isSuppressed();
		setLastAnimation(0);
		setLastSound(0);
		setDisplay(false);
		setDead(false);
		this.entityType = entityType;
		if (suppressedOnCreate) {
			AdvancedEffect.setEffects(new AdvancedEffect[2]);
		}
	}

	public int getLastAnimation() {
		return lastAnimation;
	}

	public void setLastAnimation(int lastAnimation) {
		this.lastAnimation = lastAnimation;
	}

	private int lastSound;
	public int getLastSound() {
		return lastSound;
	}

	public void setLastSound(int lastSound) {
		this.lastSound = lastSound;
	}

	public Location getLastLocation() {
		return lastLocation;
	}
	
	public ArmorStand getTopArmorStand() {
		return this.topArmorStand;
	}

	public LivingEntity getBaseEntity() {
		return baseEntity;
	}
	
	public String getEntityType() {
		return entityType;
	}
	
	public long getLastDamage() {
		return lastDamage;
	}
	
	public double getMaxHealth() {
		return maxHealth;
	}
	
	public double getHealth() {
		return health;
	}



	private boolean ignoreNext;


	public void startAttackCooldown() {
		lastDamage = System.currentTimeMillis();
	}

	public void ignoreNextAttack() {
		ignoreNext = true;
	}

	public boolean canAttack() {
		boolean wasSuppressed = isSuppressed();
		// With lastDamage 1000, now 1600 and cooldown 520, the elapsed 600 exceeds the cooldown,
		// so the result is true unless ignoreNext is set. The comparison is strict, so an elapsed
		// time of exactly 520 fails.
		boolean canAttack = (System.currentTimeMillis() - lastDamage > getAttackCooldown() && !ignoreNext);
		// Cleared on every call, so ignoreNextAttack blocks only the next check, even if the
		// cooldown would have blocked it anyway.
		ignoreNext = false;
		if (AdvancedEffect.getEffects() != null) {
			// Sets the shared flag to the opposite of the value read on entry to this call.
			setSuppressed(!wasSuppressed);
		}
		return canAttack;
	}
	
	public void setHealth(double health) {
		this.health = health;
		// A health value set before the entity exists is only stored in this object.
		if (getBaseEntity() != null) {
			getBaseEntity().setHealth(health);
		}
	}

	public void setLastDamage(long lastDamage) {
		this.lastDamage = lastDamage;
	}
	
	public void setMaxHealth(double maxHealth) {
		this.maxHealth = maxHealth;
		if (getBaseEntity() != null) {
			getBaseEntity().setMaxHealth(maxHealth);
		}
	}

	public void setLastLocation(Location lastLocation) {
		this.lastLocation = lastLocation;
	}

	public boolean isDisplay() {
		return display;
	}

	public void setDisplay(boolean display) {
		this.display = display;
	}

	public void setBaseEntity(LivingEntity entity) {
		this.baseEntity = entity;
	}

	public void setTopArmorStand(ArmorStand stand) {
		this.topArmorStand = stand;
	}

	/**
	 * Drops the entity and armor stand references, while health, timing and flags stay as they
	 * were.
	 */
	public void dump() {
		this.baseEntity = null;
		this.topArmorStand = null;
	}

	public boolean isDead() {
		return dead;
	}

	public void setDead(boolean dead) {
		this.dead = dead;
	}

	public static long getAttackCooldown() {
		return attackCooldown;
	}

	public static void setAttackCooldown(long attackCooldown) {
		CustomEntityMeta.attackCooldown = attackCooldown;
	}

	public void increaseLastSound() {
		lastSound++;
	}

	private static boolean suppressed;

	public static void setSuppressed(boolean suppressed) {
		CustomEntityMeta.suppressed = suppressed;
	}

	public static boolean isSuppressed() {
		return suppressed;
	}

	public static boolean isActive() {
		// Returns the opposite of the shared suppressed flag.
		if (!isSuppressed()) return true;
		return false;
	}

	static {
		setSuppressed(false);
	}
}
