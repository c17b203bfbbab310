/*
 * playEffect applies the totem result to a living entity with durations in ticks chosen by the
 * caller, optionally clearing all active effects first. It returns false and changes nothing when
 * the entity is null or dead.
 */
package net.jalrobex.pets.impl.utils;

import org.bukkit.EntityEffect;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

// What a totem of undying does: back to one heart, regeneration, fire resistance and absorption, the totem animation
public class TotemUndying {

    public boolean playEffect(LivingEntity entity, EquipmentSlot hand, int regeneration, int fireResistance, int absorption, boolean clearEffects) {
        if (entity == null || entity.isDead()) return false;
        if (clearEffects) {
            // Clearing runs before the new effects are added, so they are not removed with the old
            // ones.
            for (PotionEffect effect : entity.getActivePotionEffects()) entity.removePotionEffect(effect.getType());
        }
        entity.setHealth(1);
        // Amplifier 1 means level II; fire resistance uses 0, level I.
        entity.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, regeneration, 1));
        entity.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, fireResistance, 0));
        entity.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, absorption, 1));
        entity.playEffect(EntityEffect.TOTEM_RESURRECT);
        return true;
    }
}
