/*
 * Shows a blood burst at a location: a particle chosen by server version, plus a redstone-block
 * break sound slightly above the point. The entity form forwards to the location form using the
 * entity's location, so both share one path and both return true. The strings come from a table
 * filled once in the static block from two packed strings, each decoded with a different key.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.ASManager;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.java.JavaPlugin;

public class BloodEffect extends AdvancedEffect {

	private static final String[] effectStrings;

	// Decodes the class's string table from two sets of length-prefixed chunks
	static {
		String[] list = new String[6];
		int listIndex = 0;
		String desString = "";
		int desLength = desString.length();
		int count = 5;
		int pos = -1;
		while (true) {
			pos++;
			list[listIndex++] = decryptString(9, prepareChars(desString.substring(pos, pos + count)));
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
			// The second pass keeps listIndex running, so its strings follow the first pass's
			// strings in the same table.
			list[listIndex++] = decryptString(72, prepareChars(desString.substring(pos, pos + count)));
			if ((pos += count) >= desLength)
				break;
			count = desString.charAt(pos);
		}
		effectStrings = list;
	}

	public BloodEffect(JavaPlugin plugin) {
		super(plugin, effectStrings[0], effectStrings[1], effectStrings[2]);
	}

	@Override
	public boolean executeEffect(ExecutionTask task, Location location, String[] arguments) {
		// If the version string contains entry 5, entry 4 is used as the particle name; otherwise
		// entry 3 is used.
		ASManager.playEffect(Bukkit.getVersion().contains(effectStrings[5]) ? effectStrings[4] : effectStrings[3], 0, 10, location);
		// Cloning keeps the caller's location unchanged while the sound point is raised by 0.8.
		location.getWorld().playEffect(location.clone().add(0, 0.8, 0), Effect.STEP_SOUND, Material.REDSTONE_BLOCK);
		return true;
	}

	@Override
	public boolean executeEffect(ExecutionTask task, LivingEntity entity, String[] arguments) {
		// Uses the entity's location at call time; the effect does not follow the entity
		// afterwards.
		return executeEffect(task, entity.getLocation(), arguments);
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
	 * string.
	 */
	private static String decryptString(int key, char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 7) {
				case 0:
					mask = 51;
					break;
				case 1:
					mask = 2;
					break;
				case 2:
					mask = 42;
					break;
				case 3:
					mask = 26;
					break;
				case 4:
					mask = 47;
					break;
				case 5:
					mask = 111;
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
