/*
 * Carries a player's right-click on a custom entity as a Bukkit event, fired by the right-click
 * listener. It also holds a static guard flag, one value for the whole server, that starts false
 * and is read by the attack event's constructor through isGuardInactive.
 */
package net.jalrobex.pets.impl.customMobs.events;

import net.jalrobex.pets.impl.customMobs.entityInstance.CustomEntityInstance;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class CustomEntityRightClickEvent extends Event {
	private static final HandlerList handlers = new HandlerList();

	private CustomEntityInstance customEntity;
	private Player player;
	/**
	 * Private and static, so setGuardActive is the only way it changes.
	 */
	private static boolean guardActive = false;

	public CustomEntityRightClickEvent(Player player, CustomEntityInstance customEntity) {
		this.player = player;
		this.customEntity = customEntity;
	}

	public Player getPlayer() {
		return player;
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

	public static void setGuardActive(boolean guardActive) {
		CustomEntityRightClickEvent.guardActive = guardActive;
	}

	public static boolean isGuardActive() {
		return guardActive;
	}

	public static boolean isGuardInactive() {
		return !isGuardActive();
	}

	static {
		// Runs once on class load and writes false again, matching the initializer.
		setGuardActive(false);
	}
}
