// Stand-in for the Bukkit API (org.bukkit.entity.LivingEntity), written from this plug-in's calls.
package org.bukkit.entity;

import java.util.Collection;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.attribute.Attributable;
import org.bukkit.block.Block;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;

public interface LivingEntity extends Attributable, Damageable, ProjectileSource {
    Location getEyeLocation();

    Block getTargetBlock(Set<Material> transparent, int maxDistance);

    void setRemainingAir(int ticks);

    int getMaximumAir();

    boolean addPotionEffect(PotionEffect effect);

    boolean hasPotionEffect(PotionEffectType type);

    void removePotionEffect(PotionEffectType type);

    Collection<PotionEffect> getActivePotionEffects();

    void setCanPickupItems(boolean pickup);

    void setAI(boolean ai);

    EntityEquipment getEquipment();
}
