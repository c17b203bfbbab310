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
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.projectiles.ProjectileSource;

public class ShootMobTrigger extends AdvancedTrigger {

    // All strings
    private static final String[] shootMobStrings;

    // Decodes the strings chunk by chunk; each next chunk length is read from the encoded text
    static {
        String[] decoded = new String[9];
        int index = 0;
        String encoded = "";
        int encodedLength = "".length();
        char chunkLength = '\t';
        int position = -1;
        outer:
        while (true) {
            int base = 12;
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
                        shootMobStrings = decoded;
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
                base = 24;
                position++;
                chunk = encoded.substring(position, position + chunkLength);
                stage = 0;
            }
        }
    }

    public ShootMobTrigger() {
        super(shootMobStrings[6]);
        this.setDescription(shootMobStrings[5]);
        setComboEnabled(true);
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onProjectileHitEvent(EntityDamageByEntityEvent e) {
        if (!(e.getDamager() instanceof Projectile)) return;
        if (e.getEntity() instanceof Player) return;
        if (e.getEntity().hasMetadata(shootMobStrings[0])) return;
        if (e.getCause().equals(EntityDamageEvent.DamageCause.THORNS)) return;
        Projectile projectile = (Projectile) e.getDamager();
        ProjectileSource shooter = projectile.getShooter();
        if (!(shooter instanceof LivingEntity)) return;
        LivingEntity attacker = (LivingEntity) shooter;
        RollItemType itemType;
        ItemStack initialItem;
        if (projectile instanceof Arrow) {
            if (!projectile.hasMetadata(EffectsHandler.getKey() + shootMobStrings[2])) return;
            itemType = (RollItemType) projectile.getMetadata(EffectsHandler.getKey() + shootMobStrings[2]).get(0).value();
            initialItem = attacker.getEquipment().getItem(itemType.getSlot());
        } else {
            if (!MinecraftVersion.isNew() || !(projectile instanceof Trident)) return;
            initialItem = TridentShootHandler.getItem(attacker.getUniqueId());
            if (initialItem == null) return;
            itemType = RollItemType.HAND;
        }

        if (!(initialItem.getType() == Material.BOW)) {
            if (!MinecraftVersion.isNew()) {
                return;
            }
            if (!((initialItem.getType() == Material.TRIDENT) || initialItem.getType() == Material.CROSSBOW)) {
                return;
            }

        }

        if (projectile.hasMetadata(shootMobStrings[8]) && !projectile.getMetadata(shootMobStrings[8]).get(0).asBoolean()) return;
        if (!(e.getEntity() instanceof LivingEntity)) return;
        LivingEntity entity = (LivingEntity) e.getEntity();

        boolean fromAbove = e.getDamager().getLocation().getY() - entity.getLocation().getY() > 1.45;

        addCombo(attacker.getUniqueId());
        executionBuilder()
                .setAttacker(attacker)
                .processVariables(shootMobStrings[3] + fromAbove, shootMobStrings[1] + (projectile instanceof Arrow ? shootMobStrings[7] : shootMobStrings[4]))
                .setVictim(entity)
                .setAttackerMain(true)
                .setEvent(e)
                .setItemType(itemType)
                .setItem(initialItem)
                .buildAndExecute();

    }
    /**
     * This method converts string to char array, XOR-ing it when it holds a single char
     * @param str string you want to convert
     * @return array of chars
     */
	private static char[] toXoredChars(String str) {
		char[] cArr = str.toCharArray();
		if (cArr.length < 2) cArr[0] ^= 31; /** decrypt short string*/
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
					cipher ^= 111;
					break;
				case 1:
					cipher ^= 71;
					break;
				case 2:
					cipher ^= 51;
					break;
				case 3:
					cipher ^= 96;
					break;
				case 4:
					cipher ^= 92;
					break;
				case 5:
					cipher ^= 26;
					break;
				default:
					cipher ^= 31;
					break;
			}
			cArr[i] = (char) (c ^ cipher);
		}
		return new String(cArr).intern();
		}
}
