/*
 * Handles entity-damage events in which a living entity blocks a living attacker's hit and
 * survives it, then runs this trigger's action chain for the victim's items. A static block fills
 * a four-entry string table that supplies the trigger's constructor argument, its description, a
 * metadata key that suppresses the trigger, and a material-name fragment. When both hands hold an
 * item whose material name contains that fragment, the chain runs once with the main-hand item.
 * Otherwise it runs once for each item returned by GetAllRollItems.getMainItems.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.triggers.internal;

import net.jalrobex.pets.impl.commons.effects.actions.AdvancedTrigger;
import net.jalrobex.pets.impl.commons.effects.actions.utils.GetAllRollItems;
import net.jalrobex.pets.impl.commons.effects.actions.utils.RollItemType;
import net.jalrobex.pets.impl.commons.effects.actions.utils.StackItem;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.EntityEquipment;

public class ShieldBlockTrigger extends AdvancedTrigger {

    // All strings
    private static final String[] shieldBlockStrings;

    // Decodes the strings chunk by chunk; each next chunk length is read from the encoded text
    static {
        // Four slots, matching indices 0 to 3 read by the constructor and the handler.
        String[] decoded = new String[4];
        int index = 0;
        String encoded = "";
        int encodedLength = "".length();
        char chunkLength = '\t';
        int position = -1;
        outer:
        while (true) {
            int base = 75;
            position++;
            String chunk = encoded.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                String xorStr = rawString(base, toXoredChars(chunk));
                // Stage -1 stores one chunk per outer pass until the first segment is used up,
                // then resets position, sets the chunk length to 12 and falls through to the
                // second segment, where stage 0 stores chunks and publishes the array at its end.
                switch (stage) {
                    case 0:
                        decoded[index++] = xorStr;
                        if ((position += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(position);
                            break;
                        }
                        shieldBlockStrings = decoded;
                        break outer;
                    default:
                        decoded[index++] = xorStr;
                        if ((position += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(position);
                            continue outer;
                        }
                        encoded = "";
                        encodedLength = "".length();
                        chunkLength = '\f';
                        position = -1;
                        break;
                }
                // The second segment decodes with base 19 instead of 75.
                base = 19;
                position++;
                chunk = encoded.substring(position, position + chunkLength);
                stage = 0;
            }
        }
    }

    public ShieldBlockTrigger() {
        // Index 2 goes to the AdvancedTrigger constructor and index 1 becomes the description.
        super(shieldBlockStrings[2]);
        this.setDescription(shieldBlockStrings[1]);

    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onShieldBlock(EntityDamageByEntityEvent e) {
        if (!(e.getEntity() instanceof LivingEntity)) return;
        // A victim carrying metadata under key index 0 is skipped.
        if (e.getEntity().hasMetadata(shieldBlockStrings[0])) return;
        // A zero BLOCKING modifier means the block took nothing off this hit, so nothing counts as
        // blocked.
        if (e.getDamage(EntityDamageEvent.DamageModifier.BLOCKING) == 0) return;
        if (!(e.getDamager() instanceof LivingEntity)) return;
        LivingEntity damager = (LivingEntity) e.getDamager();
        LivingEntity victim = (LivingEntity) e.getEntity();

        // Lethal hits are ignored: health 4 and final damage 5 give -1, which returns.
        if (victim.getHealth() - e.getFinalDamage() <= 0) return;

        EntityEquipment equipment = victim.getEquipment();
        if (equipment == null) return;

        // Both hands must match the fragment; the return after executing keeps the per-item loop
        // below from firing a second time.
        if (equipment.getItemInMainHand().getType().name().contains(shieldBlockStrings[3]) &&
                equipment.getItemInOffHand().getType().name().contains(shieldBlockStrings[3])) {
            StackItem handItem = new StackItem(equipment.getItemInMainHand(), RollItemType.HAND);
            executionBuilder()
                    .setAttacker(damager)
                    .setVictim(victim)
                    .setStackItem(handItem)
                    .setAttackerMain(true)
                    .setEvent(e)
                    .setItemType(handItem.getRollItemType())
                    .setItem(handItem.getItem())
                    .buildAndExecute();
            return;
        }

        // One execution per item, each carrying its own roll type and stack.
        for (StackItem stackItem : GetAllRollItems.getMainItems(victim)) {
            executionBuilder()
                    .setAttacker(damager)
                    .setVictim(victim)
                    .setStackItem(stackItem)
                    .setAttackerMain(true)
                    .setEvent(e)
                    .setItemType(stackItem.getRollItemType())
                    .setItem(stackItem.getItem())
                    .buildAndExecute();

        }
    }

    /**
     * This method converts string to char array, XOR-ing it when it holds a single char
     * @param str string you want to convert
     * @return array of chars
     */
	private static char[] toXoredChars(String str) {
		char[] cArr = str.toCharArray();
		// A one-char chunk gets an extra XOR with 66 before rawString runs; longer chunks pass
		// through unchanged.
		if (cArr.length < 2) cArr[0] ^= 66; /** decrypt short string*/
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
			// The key is the base XORed with a value chosen by position modulo 7, so index 7
			// reuses the case-0 value; with base 75, index 0 uses 75 ^ 72 = 3.
			switch (i % 7) {
				case 0:
					cipher ^= 72;
					break;
				case 1:
					cipher ^= 66;
					break;
				case 2:
					cipher ^= 69;
					break;
				case 3:
					cipher ^= 24;
					break;
				case 4:
					cipher ^= 55;
					break;
				case 5:
					cipher ^= 10;
					break;
				default:
					cipher ^= 66;
					break;
			}
			cArr[i] = (char) (c ^ cipher);
		}
		// Interning makes equal decoded strings share one instance.
		return new String(cArr).intern();
		}
}
