/*
 * Runs this trigger's effects when a player right-clicks a living entity, once for each item
 * GetAllRollItems.getMainItems returns for that player, with the player as attacker and the
 * clicked entity as victim. The name, the description and the config key for off-hand handling all
 * come from the strings array, which the static initializer fills when the class is initialized,
 * so it is ready before the constructor reads it.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.triggers.internal;

import net.jalrobex.pets.impl.commons.effects.actions.AdvancedTrigger;
import net.jalrobex.pets.impl.commons.effects.actions.utils.GetAllRollItems;
import net.jalrobex.pets.impl.commons.effects.actions.utils.StackItem;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.ASManager;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.jetbrains.annotations.NotNull;

public class RightClickEntityTrigger extends AdvancedTrigger {
    public RightClickEntityTrigger() {
        // Name and description are entries 0 and 1 of strings; entry 2 is the off-hand config key.
        super(strings[0]);
        this.setDescription(strings[1]);
    }

    @EventHandler(
            priority = EventPriority.HIGHEST
    )
    public void onPlayerInteract(@NotNull PlayerInteractAtEntityEvent event) {
        // This is read once before the loop; when it is null, only the first main item is
        // executed.
        AdvancedEffect[] effects = HoldItemTrigger.getActiveEffects();
        if (!event.isCancelled()) {
            // Off-hand interactions pass only when the config flag under strings[2] is true, which
            // defaults to false; every other hand passes.
            if (ASManager.getInstance().getConfig().getBoolean(strings[2], false) || event.getHand() != EquipmentSlot.OFF_HAND) {
                if (event.getRightClicked() instanceof LivingEntity) {
                    Player player = event.getPlayer();
                    LivingEntity rightClicked = (LivingEntity)event.getRightClicked();

                    for (StackItem item : GetAllRollItems.getMainItems(player)) {
                        // Each item gets its own execution carrying the item, its roll type and
                        // the original event, with the player marked as using the main item.
                        this.executionBuilder().setAttacker(player).setVictim(rightClicked).setStackItem(item).setAttackerMain(true).setEvent(event).setItemType(item.getRollItemType()).setItem(item.getItem()).buildAndExecute();
                        if (effects == null) {
                            break;
                        }
                    }

                }
            }
        }
    }

    private static final String[] strings;

    static {
        // the constants are XOR-encoded chunks; the length of each following chunk is stored right after the previous one
        String[] decoded = new String[3];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '\u0012';
        int position = -1;
        int key = 77;
        while (true) {
            // Position starts at -1 so the first increment lands on 0; later increments step over
            // the stored length char.
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 104;
                        break;
                    case 1:
                        mask = 124;
                        break;
                    case 2:
                        mask = 112;
                        break;
                    case 3:
                        mask = 53;
                        break;
                    case 4:
                        mask = 6;
                        break;
                    case 5:
                        mask = 92;
                        break;
                    default:
                        mask = 5;
                        break;
                }
                // Each char is XORed with the fixed key combined with one of seven masks chosen by
                // index % 7, so the mask pattern repeats every seven chars.
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            break;
        }
        strings = decoded;
    }
}
