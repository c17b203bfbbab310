/*
 * Deals repeated damage to a living target on a timer, showing particles and a redstone-block
 * break sound at the target on each hit. executeEffect reads the damage per hit, the hit count and
 * the tick interval from the arguments. It then starts a repeating runnable that counts its own
 * hits and cancels itself. The class and the runnable each keep their own string table, filled
 * once in a static block by splitting a packed string into chunks and passing each chunk through
 * prepareChars and decryptString.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.EffectsHandler;
import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.ASManager;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class BleedEffect extends AdvancedEffect {

	/**
	 * Table of strings read by the constructor, filled once when the class loads.
	 */
	private static final String[] effectStrings;

	// Decodes the class's string table from length-prefixed chunks
	static {
		String[] list = new String[3];
		int listIndex = 0;
		String desString = "";
		int desLength = desString.length();
		int count = 5;
		int pos = -1;
		while (true) {
			pos++;
			// Each chunk is decoded with key 18, and after a chunk the char at the new position
			// gives the next chunk's length.
			list[listIndex++] = decryptString(18, prepareChars(desString.substring(pos, pos + count)));
			if ((pos += count) >= desLength)
				break;
			count = desString.charAt(pos);
		}
		effectStrings = list;
	}

	public BleedEffect(JavaPlugin plugin) {
		super(plugin, effectStrings[0], effectStrings[2], effectStrings[1]);
	}

	@Override
	public boolean executeEffect(ExecutionTask task, LivingEntity target, String[] args) {
		// Defaults apply per missing argument: with no arguments the effect deals 1.0 damage per
		// hit, 5 hits and a 20-tick interval, so 5 damage in all over 100 ticks.
		double damagePerHit = args.length >= 1 ? Double.parseDouble(args[0]) : 1.0;
		int hits = args.length >= 2 ? ASManager.parseInt(args[1]) : 5;
		int tickRate = args.length >= 3 ? ASManager.parseInt(args[2]) : 20;
		// Both the delay and the period are tickRate, so the first hit lands one interval after
		// the call, not at once.
		new BukkitRunnable(){
			private int loop = 0;
			// Recorded when the effect starts; a later reading below this value ends the task in
			// run.
			private final long ticksLivedAtStart = target.getTicksLived();
			private static final String[] effectStrings;

			// Decodes the runnable's string table from length-prefixed chunks
			static {
				String[] list = new String[3];
				int listIndex = 0;
				String desString = "";
				int desLength = desString.length();
				int count = 3;
				int pos = -1;
				while (true) {
					pos++;
					list[listIndex++] = decryptString(74, prepareChars(desString.substring(pos, pos + count)));
					if ((pos += count) >= desLength)
						break;
					count = desString.charAt(pos);
				}
				effectStrings = list;
			}

			public void run() {
				// A dead target, or one whose tick count has dropped below the start value, stops
				// the task without dealing more damage.
				if (!target.isDead() && target.getTicksLived() >= this.ticksLivedAtStart) {
					Location loc = target.getLocation();
					String version = Bukkit.getVersion();
					// The particle name is taken from one of two table entries, depending on
					// whether the server version string contains a third entry.
					ASManager.playEffect(version.contains(effectStrings[0]) ? effectStrings[2] : effectStrings[1], 0.0f, 10, loc);
					loc.getWorld().playEffect(loc.add(0.0, 0.8, 0.0), Effect.STEP_SOUND, Material.REDSTONE_BLOCK);
					// Damage goes through the task's damage handler rather than straight onto the
					// entity.
					task.getDamageHandler().damage(target, damagePerHit);
					++this.loop;
					// With hits = 5, the fifth run cancels the task, so no sixth hit is dealt.
					if (this.loop >= hits) {
						this.cancel();
					}
					return;
				}
				this.cancel();
			}

			// Only single-char chunks have their one char flipped with a fixed value before
			// decoding.
			private static char[] prepareChars(String part) {
				char[] chars = part.toCharArray();
				if (chars.length < 2) {
					chars[0] ^= 0x23;
				}
				return chars;
			}

			// XORs each char with key ^ mask, where the mask cycles through seven values by index,
			// then interns the result; the array is changed in place.
			private static String decryptString(int key, char[] chars) {
				for (int i = 0; i < chars.length; i++) {
					int mask;
					switch (i % 7) {
						case 0:
							mask = 78;
							break;
						case 1:
							mask = 43;
							break;
						case 2:
							mask = 42;
							break;
						case 3:
							mask = 121;
							break;
						case 4:
							mask = 35;
							break;
						case 5:
							mask = 96;
							break;
						default:
							mask = 35;
							break;
					}
					chars[i] = (char) (chars[i] ^ (key ^ mask));
				}
				return new String(chars).intern();
			}
		}.runTaskTimer(EffectsHandler.getInstance(), tickRate, tickRate);
		// Returns true at once, because the hits happen later on the scheduler.
		return true;
	}

	private static char[] prepareChars(String part) {
		char[] chars = part.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x11;
		}
		return chars;
	}

	/**
	 * Uses the same scheme as the runnable's decoder but with its own masks, and serves the
	 * class's static block.
	 */
	private static String decryptString(int key, char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 7) {
				case 0:
					mask = 64;
					break;
				case 1:
					mask = 18;
					break;
				case 2:
					mask = 119;
					break;
				case 3:
					mask = 64;
					break;
				case 4:
					mask = 113;
					break;
				case 5:
					mask = 123;
					break;
				default:
					mask = 17;
					break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}
}
