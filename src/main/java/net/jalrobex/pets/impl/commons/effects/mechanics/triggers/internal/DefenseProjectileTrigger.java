/*
 * Fires defensive effects when a player-shot projectile damages a living entity. The handler
 * filters the damage event and resolves the launcher item: for an arrow, the equipment slot
 * recorded on it; for a trident, the item tracked for the shooter. It then runs one execution for
 * each roll item the victim carries. The victim's combo state is reset before those executions,
 * and each one gets two variables: whether the projectile was more than 1.45 blocks above the
 * victim's location, and which projectile kind hit. Names, descriptions, metadata keys and
 * variable prefixes come from a string table that class initialization fills before the
 * constructor reads it.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.triggers.internal;

import net.jalrobex.pets.impl.commons.effects.EffectsHandler;
import net.jalrobex.pets.impl.commons.effects.actions.AdvancedTrigger;
import net.jalrobex.pets.impl.commons.effects.actions.utils.GetAllRollItems;
import net.jalrobex.pets.impl.commons.effects.actions.utils.RollItemType;
import net.jalrobex.pets.impl.commons.effects.actions.utils.StackItem;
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

public class DefenseProjectileTrigger extends AdvancedTrigger {

    public DefenseProjectileTrigger() {
        super(DefenseProjectileTrigger.projectileTriggerStrings[4]);
        setDescription(DefenseProjectileTrigger.projectileTriggerStrings[3]);
        setComboEnabled(true);
    }

    /**
     * HIGHEST priority with ignoreCancelled makes this run after lower-priority handlers and skip
     * hits they already cancelled, so getFinalDamage reflects their changes.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onProjectileHitEvent(EntityDamageByEntityEvent e) {
        if (!(e.getDamager() instanceof Projectile))
            return;
        Projectile projectile = (Projectile) e.getDamager();
        if (!(projectile.getShooter() instanceof Player))
            return;
        if (!(e.getEntity() instanceof LivingEntity))
            return;
        // Victims tagged with this decoded metadata key are ignored entirely.
        if (e.getEntity().hasMetadata(DefenseProjectileTrigger.projectileTriggerStrings[9])) return;
        // Thorns damage is excluded even when the damager is a projectile.
        if (e.getCause().equals(EntityDamageEvent.DamageCause.THORNS))
            return;
        Player shooter = (Player) projectile.getShooter();
        ItemStack item;
        if (projectile instanceof Arrow) {
            // Only arrows carrying the roll-slot metadata under the handler's key plus suffix
            // count; the stored RollItemType picks which of the shooter's equipment slots supplies
            // the item.
            if (!projectile.hasMetadata(EffectsHandler.getKey() + DefenseProjectileTrigger.projectileTriggerStrings[1]))
                return; // arrow carries no roll item type
            RollItemType type = (RollItemType) projectile.getMetadata(EffectsHandler.getKey() + DefenseProjectileTrigger.projectileTriggerStrings[1]).get(0).value();
            item = shooter.getEquipment().getItem(type.getSlot());
        } else if(!MinecraftVersion.isNew() || !(projectile instanceof Trident) || (item = TridentShootHandler.getItem(shooter.getUniqueId())) == null){
            return;
        }

        // Bows are always accepted; on older versions nothing else is, and on newer ones a trident
        // or any material whose name contains the decoded fragment also passes.
        if (item.getType() != Material.BOW) {
            if (!MinecraftVersion.isNew()) {
                return;
            }

            if (item.getType() != Material.TRIDENT
                    && !item.getType().name().contains(DefenseProjectileTrigger.projectileTriggerStrings[10])) {
                return;
            }
        }

        // An absent flag lets the hit through; a present flag must read true.
        if (projectile.hasMetadata(DefenseProjectileTrigger.projectileTriggerStrings[0])) {
            if (!projectile.getMetadata(DefenseProjectileTrigger.projectileTriggerStrings[0]).get(0).asBoolean()) {
                return;
            }
        }

        LivingEntity victim = (LivingEntity) e.getEntity();
        // A hit whose cause name matches the decoded cause is dropped when the victim carries the
        // decoded marker.
        if (e.getCause().name().equalsIgnoreCase(DefenseProjectileTrigger.projectileTriggerStrings[8])) {
            if (victim.hasMetadata(DefenseProjectileTrigger.projectileTriggerStrings[2])) {
                return;
            }
        }
        if (victim instanceof Player) {
            // A blocking player who takes no damage after the block does not fire the trigger.
            if (((Player) victim).isBlocking()) {
                if (e.getFinalDamage() <= 0) {
                    return;
                }
            }
        }

        // Compares heights against the victim's location: victim at y=64.0 and projectile at 65.5
        // gives 1.5, so above is true; at 65.4 the difference 1.4 gives false.
        boolean above = (projectile.getLocation().getY() - victim.getLocation().getY()) > 1.45;
        resetCombo(victim.getUniqueId());
        // Each StackItem from the victim's main items gets its own execution, with the shooter as
        // attacker; the second variable appends one decoded word for arrows and another for
        // tridents.
        for (StackItem stackItem : GetAllRollItems.getMainItems(victim)) {
            executionBuilder()
                    .setAttacker(shooter)
                    .setVictim(victim)
                    .setStackItem(stackItem)
                    .processVariables(
                            DefenseProjectileTrigger.projectileTriggerStrings[7] + above,
                            DefenseProjectileTrigger.projectileTriggerStrings[11] + ((projectile instanceof Arrow) ? DefenseProjectileTrigger.projectileTriggerStrings[6] : DefenseProjectileTrigger.projectileTriggerStrings[5]))
                    .setAttackerMain(false)
                    .setEvent(e)
                    .setItemType(stackItem.getRollItemType())
                    .setItem(stackItem.getItem())
                    .buildAndExecute();

        }

    }

    /**
     * Decoded text indexed by position; both segments fill the 12 slots in order, first segment
     * first.
     */
    private static final String[] projectileTriggerStrings;
    // decodes two length-prefixed encrypted segments, each with its own key
    static {
        String[] newStringStor = new String[12];
        int stringStor = 0;
        String data = "";
        int intLength = data.length();
        // Each chunk after the first is preceded by one char whose code is its length: the first
        // chunk spans [0,18) leaving i at 18, the next length is read from index 18, and the next
        // pass moves i to 19 to start that chunk.
        int chunkLength = 18;
        int i = -1;
        while (true) {
            i++;
            newStringStor[stringStor++] = decodeChunk(57, data.substring(i, i + chunkLength));
            i += chunkLength;
            if (i >= intLength) {
                break;
            }
            chunkLength = data.charAt(i);
        }
        // Second segment uses the same layout with key 37 and a first length of 8; stringStor
        // keeps counting from where the first segment ended.
        data = "";
        intLength = data.length();
        chunkLength = 8;
        i = -1;
        while (true) {
            i++;
            newStringStor[stringStor++] = decodeChunk(37, data.substring(i, i + chunkLength));
            i += chunkLength;
            if (i >= intLength) {
                break;
            }
            chunkLength = data.charAt(i);
        }
        projectileTriggerStrings = newStringStor;
    }

    /**
     * XORs each char with the key combined with one of seven constants chosen by position modulo
     * 7, so positions 0, 7 and 14 share a mask; a one-char chunk gets an extra XOR with 0x46
     * first, and the result is interned.
     */
    private static String decodeChunk(int key, String chunk) {
        char[] dataChar = chunk.toCharArray();
        if (dataChar.length < 2){
            dataChar[0] ^= 0x46;
        }
        for (int y = 0; y < dataChar.length; y++) {
            dataChar[y] = (char)((int)dataChar[y] ^ (key ^ (y % 7 == 0 ? 101 : y % 7 == 1 ? 77 : y % 7 == 2 ? 35 : y % 7 == 3 ? 46 : y % 7 == 4 ? 95 : y % 7 == 5 ? 49 : 70)));
        }
        return new String(dataChar).intern();
    }
}
