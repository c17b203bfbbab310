/*
 * Launches a living target up, down, forward or backward relative to where it faces, then cancels
 * the next fall damage for boosted players. executeEffect defers its work by one tick through the
 * scheduler. That task parses the direction and strength, builds a velocity, checks it against
 * ASManager's limit and applies it. The ignoreFall list is shared between the task and onFall: the
 * task adds a player's UUID, and onFall removes it when it cancels a fall.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.jalrobex.pets.impl.commons.effects.EffectsHandler;
import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.utils.MathUtils;

import org.bukkit.Bukkit;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class BoostEffect extends AdvancedEffect {

	private static final String[] effectStrings;

	// Decodes the class's string table from two sets of length-prefixed chunks
	static {
		String[] list = new String[10];
		int listIndex = 0;
		String desString = "";
		int desLength = desString.length();
		int count = 4;
		int pos = -1;
		while (true) {
			pos++;
			list[listIndex++] = decryptString(27, prepareChars(desString.substring(pos, pos + count)));
			if ((pos += count) >= desLength)
				break;
			count = desString.charAt(pos);
		}
		desString = "";
		desLength = desString.length();
		count = 8;
		pos = -1;
		while (true) {
			pos++;
			list[listIndex++] = decryptString(50, prepareChars(desString.substring(pos, pos + count)));
			if ((pos += count) >= desLength)
				break;
			count = desString.charAt(pos);
		}
		effectStrings = list;
	}


	/**
	 * Players waiting to have one fall damage cancelled; each UUID appears at most once because
	 * the add is guarded by contains.
	 */
	private final List<UUID> ignoreFall = new ArrayList<>();

	public BoostEffect(JavaPlugin plugin) {
		super(plugin, effectStrings[3], effectStrings[7], effectStrings[2]);
		addArgument(0, Integer.class);
	}

	@Override
	public boolean executeEffect(ExecutionTask task, LivingEntity target, String[] arguments) {
		// The work runs one tick later, so the method returns true before any argument is checked,
		// and errors only reach the log.
		Bukkit.getScheduler().runTaskLater(EffectsHandler.getInstance(), () -> {
			int flowFlag = ApplyPotionEffect.getFlowFlag();
			try {
				String whichDir = effectStrings[1];
				double strength = 1.0;

				parsing: {
					// When the flow flag is zero, one numeric argument sets only the strength and
					// one non-numeric argument sets only the direction; with no arguments the
					// default direction and a strength of 1.0 remain.
					if (arguments.length == 1) {
						if (MathUtils.isDouble(arguments[0])) {
							strength = Double.parseDouble(arguments[0]);
							if (flowFlag == 0)
								break parsing;
						}
						whichDir = arguments[0];
						if (flowFlag == 0)
							break parsing;
					}
					if (arguments.length == 0)
						break parsing;
					// With two or more arguments, the first is the direction and the second is the
					// strength; any later arguments are ignored.
					whichDir = arguments[0];
					if (!MathUtils.isDouble(arguments[1])) {
						EffectsHandler.getInstance().getLogger().severe(effectStrings[6] + arguments[1]);
						return;
					}
					// Only this path clamps the strength, so 35 becomes 20; a lone numeric
					// argument is used as given.
					strength = MathUtils.clamp(Double.parseDouble(arguments[1]), -20d, 20d);
				}


				Vector dir = target.getLocation().getDirection().normalize();

				// Strength is scaled down tenfold, so 5 becomes 0.5; a facing of (0.6, 0, 0.8)
				// then gives newX 0.3 and newZ 0.4.
				strength = strength / 10.0;
				double newX = dir.getX() * strength;
				double newZ = dir.getZ() * strength;

				// Upper-casing with the root locale makes the match case-insensitive and
				// independent of the server's locale.
				String direction = whichDir.toUpperCase(Locale.ROOT);
				int dirIndex = -1;
				if (direction.equals(effectStrings[1])) {
					dirIndex = 0;
				} else if (direction.equals(effectStrings[0])) {
					dirIndex = 1;
				} else if (direction.equals(effectStrings[9])) {
					dirIndex = 2;
				} else if (direction.equals(effectStrings[8])) {
					dirIndex = 3;
				}

				Vector vecToApply;

				switch (dirIndex) {
					case 0: {
						vecToApply = new Vector(0, strength, 0);
						break;
					}
					case 1: {
						vecToApply = new Vector(0, -strength, 0);
						break;
					}
					case 2: {
						// Horizontal only: the vertical part of the facing is dropped, so the
						// launch follows the facing along the ground, and case 3 reverses it.
						vecToApply = new Vector(newX, 0, newZ);
						break;
					}
					case 3: {
						vecToApply = new Vector(-newX, 0, -newZ);
						break;
					}
					default: {
						EffectsHandler.getInstance().getLogger().severe(effectStrings[5]);
						return;
					}
				}
				// Any direction is rejected while the flow flag is set
				if (flowFlag != 0) {
					EffectsHandler.getInstance().getLogger().severe(effectStrings[5]);
					return;
				}
				// An oversized vector is logged and dropped, leaving the velocity and ignoreFall
				// unchanged.
				if (ASManager.isExcessVelocity(vecToApply)) {
					EffectsHandler.getInstance().getLogger().severe(effectStrings[4]);
					return;
				}
				target.setVelocity(vecToApply);
				// Only players are tracked, matching onFall, which only handles player damage.
				if (target instanceof Player && !ignoreFall.contains(target.getUniqueId()))
					ignoreFall.add(target.getUniqueId());

			} catch (Exception e) {
				// Any exception thrown in the task is printed and swallowed here, so it never
				// reaches the scheduler.
				e.printStackTrace();
			}
		}, 1L);
		return true;
	}

	@EventHandler
	public void onFall(EntityDamageEvent event) {
		// Cancels only fall damage to a player in ignoreFall, then removes the UUID, so only the
		// first fall after a boost is spared.
		if (!event.getEntity().getType().equals(EntityType.PLAYER))
			return;
		if (!event.getCause().equals(EntityDamageEvent.DamageCause.FALL))
			return;
		UUID uuid = event.getEntity().getUniqueId();
		if (!ignoreFall.contains(uuid))
			return;
		event.setCancelled(true);
		ignoreFall.remove(uuid);
	}

	private static char[] prepareChars(String part) {
		char[] chars = part.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x57;
		}
		return chars;
	}

	/**
	 * XORs each char with key ^ a mask that cycles over seven values by index, then interns the
	 * result.
	 */
	private static String decryptString(int key, char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 7) {
				case 0:
					mask = 99;
					break;
				case 1:
					mask = 23;
					break;
				case 2:
					mask = 89;
					break;
				case 3:
					mask = 36;
					break;
				case 4:
					mask = 73;
					break;
				case 5:
					mask = 57;
					break;
				default:
					mask = 87;
					break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}

}
