/*
 * Pushes a pet away from whoever punched it. Entities without the pet metadata, or whose meta
 * forbids attacking, are skipped, and the punch time is recorded before the push.
 */
package net.jalrobex.pets.listeners.pets;

import net.jalrobex.pets.impl.customMobs.events.CustomEntityPunchEvent;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.util.Vector;

public class PunchPetListener implements Listener {

	@EventHandler
	public void onPunch(CustomEntityPunchEvent e) {
		LivingEntity entity = e.getCustomEntity().getEntityMeta().getBaseEntity();
		Entity damager = e.getAttacker();
		if (!entity.hasMetadata("advancedPetsmob")) return;
		if (!e.getCustomEntity().getEntityMeta().canAttack()) return;
		e.getCustomEntity().getEntityMeta().setLastDamage(System.currentTimeMillis());
		double y = 0.6;

		// Any exception in this block, including one from a null attacker, is swallowed and leaves
		// the velocity unchanged.
		try {
			if (damager != null && entity.getLocation().getY() > damager.getLocation().getY() + 0.5 && !entity.isOnGround())
				y = 0.4;

			// Normalising and then overriding Y gives a push of fixed size. A pet one block east
			// at equal height gets (1,0,0), then (1,0.6,0), and times 0.25 becomes (0.25,0.15,0).
			Vector direction = entity.getLocation().toVector().subtract(damager.getLocation().toVector()).normalize().setY(y).multiply(0.25);
			entity.setVelocity(direction);
		} catch (Exception ignored){}
	}
}
