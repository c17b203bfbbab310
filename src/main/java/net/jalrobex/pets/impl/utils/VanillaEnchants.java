/*
 * Converts between enchantment display names and Bukkit Enchantment constants in both directions,
 * using a 76-entry string table built once by the static initializer at class load.
 * displayNameToEnchant lowercases its input and compares it against table entries, falling back to
 * Enchantment.getByName. enchantToDisplayName compares getName() against other entries and falls
 * back to that name unchanged. Both methods index decodedNames directly, so they depend on class
 * initialization having filled it first, which the JVM does before any static method runs.
 */
package net.jalrobex.pets.impl.utils;

import java.util.Locale;

import net.jalrobex.pets.impl.utils.nbt.utils.MinecraftVersion;

import org.bukkit.enchantments.Enchantment;

public class VanillaEnchants {
	
	/**
	 * Returns the first constant whose table entry equals the lowercased input, or the getByName
	 * result, which may be null, when nothing matches.
	 */
	public static Enchantment displayNameToEnchant(String displayName) {

		// Locale.ROOT keeps lowercasing independent of the server locale. Matching is exact
		// equality after lowercasing, so surrounding spaces are not ignored.
		String lowerName = displayName.toLowerCase(Locale.ROOT);

		if (lowerName.equals(decodedNames[45])) return Enchantment.PROTECTION_ENVIRONMENTAL;
		if (lowerName.equals(decodedNames[5])) return Enchantment.PROTECTION_FIRE;
		if (lowerName.equals(decodedNames[69])) return Enchantment.PROTECTION_FALL;
		if (lowerName.equals(decodedNames[3])) return Enchantment.PROTECTION_EXPLOSIONS;
		if (lowerName.equals(decodedNames[63])) return Enchantment.PROTECTION_PROJECTILE;
		if (lowerName.equals(decodedNames[27])) return Enchantment.OXYGEN;
		if (lowerName.equals(decodedNames[73])) return Enchantment.WATER_WORKER;
		if (lowerName.equals(decodedNames[50])) return Enchantment.THORNS;
		if (lowerName.equals(decodedNames[26])) return Enchantment.DEPTH_STRIDER;
		if (lowerName.equals(decodedNames[46])) return Enchantment.FROST_WALKER;
		if (lowerName.equals(decodedNames[16])) return Enchantment.BINDING_CURSE;
		if (lowerName.equals(decodedNames[59])) return Enchantment.DAMAGE_ALL;
		if (lowerName.equals(decodedNames[20])) return Enchantment.DAMAGE_UNDEAD;
		if (lowerName.equals(decodedNames[6])) return Enchantment.DAMAGE_ARTHROPODS;
		if (lowerName.equals(decodedNames[30])) return Enchantment.KNOCKBACK;
		if (lowerName.equals(decodedNames[7])) return Enchantment.FIRE_ASPECT;
		if (lowerName.equals(decodedNames[38])) return Enchantment.LOOT_BONUS_MOBS;
		if (lowerName.equals(decodedNames[71])) return Enchantment.SWEEPING_EDGE;
		if (lowerName.equals(decodedNames[13])) return Enchantment.DIG_SPEED;
		if (lowerName.equals(decodedNames[42])) return Enchantment.SILK_TOUCH;
		if (lowerName.equals(decodedNames[60])) return Enchantment.DURABILITY;
		if (lowerName.equals(decodedNames[8])) return Enchantment.LOOT_BONUS_BLOCKS;
		if (lowerName.equals(decodedNames[48])) return Enchantment.ARROW_DAMAGE;
		if (lowerName.equals(decodedNames[68])) return Enchantment.ARROW_KNOCKBACK;
		if (lowerName.equals(decodedNames[39])) return Enchantment.ARROW_FIRE;
		if (lowerName.equals(decodedNames[61])) return Enchantment.ARROW_INFINITE;
		if (lowerName.equals(decodedNames[21])) return Enchantment.LUCK;
		if (lowerName.equals(decodedNames[72])) return Enchantment.LURE;
		// For entries in this version-gated group, an older server yields null here rather than
		// reaching the getByName fallback. For example, a version number of 1120 fails the 1130
		// check and returns null.
		if (lowerName.equals(decodedNames[67])) return MinecraftVersion.getVersionNumber() >= 1130 ? Enchantment.LOYALTY : null;
		if (lowerName.equals(decodedNames[11])) return MinecraftVersion.getVersionNumber() >= 1130 ? Enchantment.IMPALING : null;
		if (lowerName.equals(decodedNames[29])) return MinecraftVersion.getVersionNumber() >= 1130 ? Enchantment.RIPTIDE : null;
		if (lowerName.equals(decodedNames[49])) return MinecraftVersion.getVersionNumber() >= 1130 ? Enchantment.CHANNELING : null;
		// This group uses a higher threshold, 1140, so a server at 1130 still returns null for
		// these names.
		if (lowerName.equals(decodedNames[51])) return MinecraftVersion.getVersionNumber() >= 1140 ? Enchantment.MULTISHOT : null;
		if (lowerName.equals(decodedNames[41])) return MinecraftVersion.getVersionNumber() >= 1140 ? Enchantment.QUICK_CHARGE : null;
		if (lowerName.equals(decodedNames[40])) return MinecraftVersion.getVersionNumber() >= 1140 ? Enchantment.PIERCING : null;
		if (lowerName.equals(decodedNames[43])) return Enchantment.MENDING;
		if (lowerName.equals(decodedNames[2])) return Enchantment.VANISHING_CURSE;
		
		// Uses the original argument, not lowerName, uppercased with Locale.ROOT. For example, an
		// input of "Foo" becomes "FOO".
		return Enchantment.getByName(displayName.toUpperCase(Locale.ROOT));

	}

	/**
	 * Maps the enchantment's getName() to a display string through pairs of table indices. Each
	 * returned index matches one that displayNameToEnchant compares against, so the two methods
	 * stay symmetric for most entries.
	 */
	public static String enchantToDisplayName(Enchantment enchantment) {

		String name = enchantment.getName();

		if (name.equals(decodedNames[17])) return decodedNames[45];
		if (name.equals(decodedNames[65])) return decodedNames[5];
		if (name.equals(decodedNames[52])) return decodedNames[69];
		if (name.equals(decodedNames[10])) return decodedNames[3];
		if (name.equals(decodedNames[74])) return decodedNames[63];
		if (name.equals(decodedNames[54])) return decodedNames[27];
		if (name.equals(decodedNames[31])) return decodedNames[73];
		if (name.equals(decodedNames[24])) return decodedNames[50];
		if (name.equals(decodedNames[18])) return decodedNames[26];
		if (name.equals(decodedNames[55])) return decodedNames[46];
		if (name.equals(decodedNames[12])) return decodedNames[16];
		if (name.equals(decodedNames[62])) return decodedNames[66];
		if (name.equals(decodedNames[1])) return decodedNames[59];
		if (name.equals(decodedNames[34])) return decodedNames[20];
		if (name.equals(decodedNames[14])) return decodedNames[6];
		if (name.equals(decodedNames[33])) return decodedNames[30];
		if (name.equals(decodedNames[19])) return decodedNames[7];
		if (name.equals(decodedNames[53])) return decodedNames[38];
		if (name.equals(decodedNames[70])) return decodedNames[71];
		if (name.equals(decodedNames[28])) return decodedNames[13];
		if (name.equals(decodedNames[64])) return decodedNames[42];
		if (name.equals(decodedNames[32])) return decodedNames[60];
		if (name.equals(decodedNames[58])) return decodedNames[8];
		if (name.equals(decodedNames[37])) return decodedNames[48];
		if (name.equals(decodedNames[56])) return decodedNames[68];
		if (name.equals(decodedNames[22])) return decodedNames[39];
		if (name.equals(decodedNames[57])) return decodedNames[61];
		if (name.equals(decodedNames[75])) return decodedNames[21];
		if (name.equals(decodedNames[0])) return decodedNames[72];
		if (name.equals(decodedNames[15])) return decodedNames[67];
		if (name.equals(decodedNames[4])) return decodedNames[11];
		if (name.equals(decodedNames[44])) return decodedNames[29];
		if (name.equals(decodedNames[23])) return decodedNames[49];
		if (name.equals(decodedNames[35])) return decodedNames[51];
		if (name.equals(decodedNames[9])) return decodedNames[41];
		if (name.equals(decodedNames[25])) return decodedNames[40];
		if (name.equals(decodedNames[47])) return decodedNames[43];
		if (name.equals(decodedNames[36])) return decodedNames[2];

		// An unmatched name is returned as given, so callers receive the internal name rather than
		// null.
		return enchantment.getName();
	}

	/**
	 * Assigned only at the end of the static block. Indices are fixed positions in chunk order, so
	 * reordering chunks changes every lookup.
	 */
	private static final String[] decodedNames;
		/**
		 * Produces a fresh, mutable array that decryptString overwrites in place. A
		 * single-character chunk gets an extra XOR on its only character first.
		 */
		private static char[] stringToChars(String str) {
	
		char[] chars = str.toCharArray();
		if(chars.length < 2) chars[0] ^= 0x49;
		return chars;
	}

	/**
	 * XORs each character with key ^ mask, where the mask cycles with index % 7. For example,
	 * index 8 gives 8 % 7 = 1, so mask 89 applies. The result is interned so repeated table
	 * entries share one instance.
	 */
	private static String decryptString(int key, char[] data) {

		for (int index = 0; index < data.length; index++) {
			int mask;
			switch (index % 7) {
				case 0: mask = 38; break;
				case 1: mask = 89; break;
				case 2: mask = 33; break;
				case 3: mask = 121; break;
				case 4: mask = 1; break;
				case 5: mask = 30; break;
				default: mask = 73; break;
			}
			data[index] = (char) (data[index] ^ (key ^ mask));
		}
		return new String(data).intern();
	}

	static {

		// Two packed blocks; each chunk after the first is preceded by its length character
		String[] names = new String[76];
		// Counts chunks across both blocks. Together they must yield no more than 76 chunks, the
		// size of names.
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		char chunkLength = 4;
		// Starts at -1 because each pass pre-increments, so the first chunk begins at 0 and later
		// passes skip the length character.
		int position = -1;
		int key = 7;
		boolean lastBlock = false;

		while (true) {
			position++;
			names[count++] = decryptString(key, stringToChars(
					packed.substring(position, position + chunkLength)
				)
			);
			// This advances past the chunk just read. With chunkLength 4, position moves from 0 to
			// 4. If 4 is still inside packed, the character at 4 becomes the next length, and the
			// next chunk starts at 5.
			if ((position += chunkLength) < packedLength) {
				chunkLength = packed.charAt(position);
				continue;
			}
			// The second block sets lastBlock, so the loop exits only after both blocks are
			// consumed.
			if (lastBlock) {
				break;
			}
			// This switches to the second block, which has its own first-chunk length and key.
			packed = "";
			packedLength = "".length();
			chunkLength = 21;
			position = -1;
			key = 122;
			lastBlock = true;
		}

		decodedNames = names;
	}

}
