/*
 * Runs chestplate effects when a living entity starts gliding. Each glide start gets a single
 * execution using the entity's chestplate item with RollItemType.CHESTPLATE, rather than one per
 * roll item. The trigger name and description come from a two-entry decoded string table.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.triggers.internal;

import net.jalrobex.pets.impl.commons.effects.actions.AdvancedTrigger;
import net.jalrobex.pets.impl.commons.effects.actions.utils.RollItemType;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityToggleGlideEvent;
import org.bukkit.inventory.ItemStack;

public class ElytraFlyTrigger extends AdvancedTrigger {

    public ElytraFlyTrigger() {
        super(ElytraFlyTrigger.elytraFlyTriggerStrings[0]);
        setDescription(ElytraFlyTrigger.elytraFlyTriggerStrings[1]);
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onFly(EntityToggleGlideEvent e) {
        // isGliding reports the new state, so ending a glide fires nothing.
        if (!e.isGliding()) return;
        LivingEntity livingEntity = (LivingEntity) e.getEntity();
        ItemStack eqItem = livingEntity.getEquipment().getChestplate();
        // Unlike the other triggers, no StackItem is set; the item and its type are given
        // directly.
        executionBuilder()
                .setAttacker(livingEntity)
                .setAttackerMain(true)
                .setEvent(e)
                .setItemType(RollItemType.CHESTPLATE)
                .setItem(eqItem)
                .buildAndExecute();
    }

    private static final String[] elytraFlyTriggerStrings;
    // decodes the length-prefixed encrypted strings
    static {
        // Two slots: the first chunk is 10 chars under key 111, and later lengths are read from
        // the char preceding each chunk.
        String[] newStringStor = new String[2];
        int stringStor = 0;
        String data = "";
        int intLength = data.length();
        int chunkLength = 10;
        int i = -1;
        while (true) {
            i++;
            newStringStor[stringStor++] = decodeChunk(111, data.substring(i, i + chunkLength));
            i += chunkLength;
            if (i >= intLength) {
                break;
            }
            chunkLength = data.charAt(i);
        }
        elytraFlyTriggerStrings = newStringStor;
    }

    /**
     * Position-based XOR cycling seven constants, the last two both 34, combined with the key;
     * one-char chunks get an extra 0x22 XOR, and the result is interned.
     */
    private static String decodeChunk(int key, String chunk) {
        char[] dataChar = chunk.toCharArray();
        if (dataChar.length < 2){
            dataChar[0] ^= 0x22;
        }
        for (int y = 0; y < dataChar.length; y++) {
            dataChar[y] = (char)((int)dataChar[y] ^ (key ^ (y % 7 == 0 ? 25 : y % 7 == 1 ? 33 : y % 7 == 2 ? 97 : y % 7 == 3 ? 98 : y % 7 == 4 ? 39 : y % 7 == 5 ? 34 : 34)));
        }
        return new String(dataChar).intern();
    }

}
