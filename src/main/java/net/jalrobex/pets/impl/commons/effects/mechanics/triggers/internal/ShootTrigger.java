package net.jalrobex.pets.impl.commons.effects.mechanics.triggers.internal;

import net.jalrobex.pets.impl.commons.effects.EffectsHandler;
import net.jalrobex.pets.impl.commons.effects.actions.AdvancedTrigger;
import net.jalrobex.pets.impl.commons.effects.actions.utils.RollItemType;
import net.jalrobex.pets.impl.commons.effects.effects.utils.TridentShootHandler;
import net.jalrobex.pets.impl.utils.nbt.utils.MinecraftVersion;

import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Trident;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.projectiles.ProjectileSource;

public class ShootTrigger extends AdvancedTrigger {

	// All strings
	private static final String[] shootStrings;

	// Decodes the strings chunk by chunk; each next chunk length is read from the encoded text
	static {
		String[] decoded = new String[8];
		int index = 0;
		String encoded = "";
		int encodedLength = "".length();
		char chunkLength = '\u0007';
		int position = -1;
		outer:
		while (true) {
			int base = 21;
			position++;
			String chunk = encoded.substring(position, position + chunkLength);
			int stage = -1;
			while (true) {
				String xorStr = rawString(base, toXoredChars(chunk));
				switch (stage) {
					case 0:
						decoded[index++] = xorStr;
						if ((position += chunkLength) < encodedLength) {
							chunkLength = encoded.charAt(position);
							break;
						}
						shootStrings = decoded;
						break outer;
					default:
						decoded[index++] = xorStr;
						if ((position += chunkLength) < encodedLength) {
							chunkLength = encoded.charAt(position);
							continue outer;
						}
						encoded = "";
						encodedLength = "".length();
						chunkLength = '\u0005';
						position = -1;
						break;
				}
				base = 35;
				position++;
				chunk = encoded.substring(position, position + chunkLength);
				stage = 0;
			}
		}
	}

	public ShootTrigger() {
		super(shootStrings[5]);
	}

	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void onProjectileHitEvent(EntityDamageByEntityEvent e) {
		if (!(e.getDamager() instanceof Projectile)) return;
		if (!(e.getEntity() instanceof Player)) return;
		if (e.getEntity().hasMetadata(shootStrings[2])) return;
		Projectile projectile = (Projectile) e.getDamager();

		ProjectileSource shooter = projectile.getShooter();
		if (!(shooter instanceof LivingEntity)) return;
		LivingEntity attacker = (LivingEntity) shooter;
		RollItemType itemType;
		ItemStack initialItem;
		if (projectile instanceof Arrow) {
			if (!projectile.hasMetadata(EffectsHandler.getKey() + shootStrings[4])) return;
			itemType = (RollItemType) projectile.getMetadata(EffectsHandler.getKey() + shootStrings[4]).get(0).value();
			initialItem = attacker.getEquipment().getItem(itemType.getSlot());
		} else {
			if (!MinecraftVersion.isNew() || !(projectile instanceof Trident)) return;
			initialItem = TridentShootHandler.getItem(attacker.getUniqueId());
			if (initialItem == null) return;
			itemType = RollItemType.HAND;
		}

		if (!(initialItem.getType() == Material.BOW || initialItem.getType() == Material.TRIDENT || initialItem.getType() == Material.CROSSBOW)) return;

		if (projectile.hasMetadata(shootStrings[3]) && !projectile.getMetadata(shootStrings[3]).get(0).asBoolean()) return;
		Player player = (Player) e.getEntity();

		boolean fromAbove = projectile.getLocation().getY() - player.getLocation().getY() > 1.45;

		executionBuilder()
				.setAttacker(attacker)
				.processVariables(shootStrings[1] + fromAbove, shootStrings[7] + (projectile instanceof Arrow ? shootStrings[6] : shootStrings[0]))
				.setVictim(player)
				.setAttackerMain(true)
				.setEvent(e)
				.setItemType(itemType)
				.setItem(initialItem)
				.buildAndExecute();
	}

	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onShoot(EntityShootBowEvent e) {
		boolean charged = e.getForce() >= 0.5f;

		e.getProjectile().setMetadata(shootStrings[3], new FixedMetadataValue(EffectsHandler.getInstance(), charged));

		EquipmentSlot hand = EquipmentSlot.HAND;
		if (MinecraftVersion.getVersionNumber() < 1160) {
			if (e.getEntity() instanceof Player) {
				hand = RollItemType.getHand((Player) e.getEntity(), e.getBow()).getSlot();
			} else if (e.getEntity().getEquipment() != null) {
				hand = e.getEntity().getEquipment().getItemInMainHand().equals(e.getBow()) ? EquipmentSlot.HAND : EquipmentSlot.OFF_HAND;
			}
		} else {
			hand = e.getHand();
		}

		e.getProjectile().setMetadata(EffectsHandler.getKey() + shootStrings[4],
				new FixedMetadataValue(EffectsHandler.getInstance(), RollItemType.getFromEquipment(hand)));
	}

	/**
	 * This method converts string to char array, XOR-ing it when it holds a single char
	 * @param str string you want to convert
	 * @return array of chars
	 */
	private static char[] toXoredChars(String str) {
		char[] cArr = str.toCharArray();
		if (cArr.length < 2) cArr[0] ^= 12; /** decrypt short string*/
		return cArr;
	}

	/**
	 * This method is used to decrypt char array with XOR, using the base value and a key cycling every seven chars
	 * @param base base char value which is used for xor operation
	 * @param cArr input char array
	 * @return decrypted and interned string
	 */
	private static String rawString(int base, char[] cArr) {
		int length = cArr.length;
		int r = base;
		for (int i = 0; length > i; i++) {
			char c = cArr[i];
			int cipher = r;
			switch (i % 7) {
				case 0:
					cipher ^= 121;
					break;
				case 1:
					cipher ^= 58;
					break;
				case 2:
					cipher ^= 22;
					break;
				case 3:
					cipher ^= 112;
					break;
				case 4:
					cipher ^= 115;
					break;
				case 5:
					cipher ^= 33;
					break;
				default:
					cipher ^= 12;
					break;
			}
			cArr[i] = (char) (c ^ cipher);
		}
		return new String(cArr).intern();
	}
}
