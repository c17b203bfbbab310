/*
 * Turns damage dealt to a player by a custom entity into a capped custom attack. For each
 * non-cancelled hit on a player by a non-player, it looks the damager up in the custom entity
 * handler by UUID; unregistered invisible silverfish are removed and their hit cancelled. For a
 * known instance it plays the model attack, scales the base damage by how much of the original
 * damage survived modifiers, fires a CustomEntityAttackEvent with these values, and then either
 * cancels the original hit or replaces its damage and plays the ambient sound.
 */
package net.jalrobex.pets.impl.customMobs.listeners;

import net.jalrobex.pets.impl.customMobs.CustomEntityHandler;
import net.jalrobex.pets.impl.customMobs.entityBuilders.subclass.SoundType;
import net.jalrobex.pets.impl.customMobs.entityInstance.CustomEntityInstance;
import net.jalrobex.pets.impl.customMobs.entityInstance.ModelEngineEntityInstance;
import net.jalrobex.pets.impl.customMobs.events.CustomEntityAttackEvent;
import net.jalrobex.pets.impl.customMobs.utils.PlaySound;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.entity.Silverfish;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffectType;

public class CustomEntityAttackListener implements Listener {

    @EventHandler(ignoreCancelled = true)
    public void handleCustomDamage(EntityDamageByEntityEvent event) {
        // Check the entities involved in the interaction
        if (!(event.getEntity() instanceof Player)) return;
        // Player-on-player hits never become custom attacks.
        if (event.getDamager() instanceof Player) return;

        Player caster = (Player) event.getEntity();

        CustomEntityInstance instance = CustomEntityHandler.getCustomEntityHandler()
                .matchEntity(event.getDamager().getUniqueId());
        // Not a registered entity: an invisible silverfish is discarded together with its hit,
        // while any other damager is left alone.
        if (instance == null) {
            if ((event.getDamager() instanceof Silverfish)) {
                if (((Silverfish) event.getDamager()).hasPotionEffect(PotionEffectType.INVISIBILITY)) {
                    event.setCancelled(true);
                    event.getDamager().remove();
                }
            }
            return;
        }

        // Create the attack event
        CustomEntityAttackEvent attackEvent = new CustomEntityAttackEvent(caster, instance);

        // The attack event is already built at this point, so its constructor runs even when the
        // instance has no base.
        if (instance.getBase() == null) return;
        if (instance instanceof ModelEngineEntityInstance)
            ((ModelEngineEntityInstance) instance).playAttack();

        // Ratio of final to raw damage plus 0.2, applied to the base damage and capped at it.
        // Example: base 10, raw 8, final 4 gives 10 × (0.5 + 0.2) = 7; with no reduction the ratio
        // is 1, so 12 is capped to 10. A raw damage of 0 makes the division NaN or infinite.
        double finalDamage = Math.min(
                instance.getBase().getDamage(),
                instance.getBase().getDamage() * (event.getFinalDamage() / event.getDamage() + .2)
        );

        attackEvent.setDamage(instance.getBase().getDamage());
        attackEvent.setFinalDamage(finalDamage);
        attackEvent.setCause(event.getCause());
        attackEvent.setEvent(event);

        // The value applied below is the local finalDamage, so a handler's call to setFinalDamage
        // does not reach the original event; only cancelling does.
        Bukkit.getPluginManager().callEvent(attackEvent);

        if (attackEvent.isCancelled()) {
            event.setCancelled(true);
            return;
        }

        // Set the final damage for the original event and play the ambient sound
        event.setDamage(finalDamage);
        // Played at the player's location after the new damage is set on the original event.
        PlaySound.play(event.getEntity().getLocation(), instance.getBase().getSound(SoundType.AMBIENT));
    }
}
