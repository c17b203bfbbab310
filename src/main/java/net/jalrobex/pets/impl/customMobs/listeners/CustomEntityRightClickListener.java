/*
 * Turns a player's right-click on an armor stand tagged with the custom entity metadata into a
 * CustomEntityRightClickEvent. The vanilla interaction is cancelled for either hand, but only
 * main-hand clicks go on, so a click that fires for both hands is forwarded once. The stand's
 * first metadata value is read as the instance's UUID.
 */
package net.jalrobex.pets.impl.customMobs.listeners;

import java.util.UUID;

import net.jalrobex.pets.impl.customMobs.CustomEntityHandler;
import net.jalrobex.pets.impl.customMobs.entityInstance.CustomEntityInstance;
import net.jalrobex.pets.impl.customMobs.events.CustomEntityRightClickEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.ArmorStand;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.inventory.EquipmentSlot;

public class CustomEntityRightClickListener implements Listener {
	@EventHandler
	public void onInteract(PlayerInteractAtEntityEvent event) {
		if (!(event.getRightClicked() instanceof ArmorStand)) {
			return;
		}

		ArmorStand ent = (ArmorStand) event.getRightClicked();

		if (!ent.hasMetadata(CustomEntityHandler.getMetadataKey())) {
			return;
		}

		event.setCancelled(true);
		if (event.getHand() == EquipmentSlot.OFF_HAND) {
			return;
		}
		CustomEntityInstance instance;
		try {
			instance =
					CustomEntityHandler.getCustomEntityHandler()
							.matchEntity(UUID.fromString(ent.getMetadata(CustomEntityHandler
									.getMetadataKey()).get(0).asString()));
		} catch (Exception e) {
			// A missing or unparsable UUID drops the click silently, and the interaction stays
			// cancelled.
			return;
		}

		// Handlers get whatever matchEntity returned, since no null check follows the lookup.
		CustomEntityRightClickEvent customEntityRightClickEvent =
				new CustomEntityRightClickEvent(event.getPlayer(), instance);

		Bukkit.getPluginManager().callEvent(customEntityRightClickEvent);
	}
}
