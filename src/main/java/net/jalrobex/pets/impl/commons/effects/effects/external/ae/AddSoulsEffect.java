/*
 * Adds souls to the item held by an execution task's builder. executeEffect reads the soul count
 * from the first argument and fires a SoulUseEvent so other listeners can cancel the use or take
 * it over. Unless that happens, it writes the item returned by SoulsAPI.addSouls back through
 * updateItem, then reads the equipped slot back into the builder. The constructor passes
 * AdvancedEffect three strings that the static initializer decodes once.
 */
package net.jalrobex.pets.impl.commons.effects.effects.external.ae;

import net.jalrobex.ae.api.SoulUseEvent;
import net.jalrobex.ae.features.souls.SoulsAPI;
import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.ASManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class AddSoulsEffect extends AdvancedEffect {

    private static final String[] decodedStrings;

    // Splits the encoded constant into length-prefixed chunks and decodes each one
    static {
        String[] strings = new String[3];
        int index = 0;
        String encoded = "";
        int length = ""
                .length();
        char chunkLength = '\t';
        int offset = -1;
        // The first chunk is 9 chars long; after that, each chunk's length is read from the char
        // just past the previous chunk.
        while (true) {
            offset++;
            strings[index++] = decode(17, toChars(encoded.substring(offset, offset + chunkLength)));
            if ((offset += chunkLength) >= length) {
                break;
            }
            chunkLength = encoded.charAt(offset);
        }
        decodedStrings = strings;
    }

    public AddSoulsEffect(JavaPlugin plugin) {
        super(plugin, decodedStrings[0], decodedStrings[2], decodedStrings[1]);
    }

    @Override
    public boolean executeEffect(ExecutionTask task, LivingEntity entity, String[] args) {
        ItemStack item = task.getBuilder().getItem();
        int souls = ASManager.parseInt(args[0]);

        // An invalid item still returns true, so the effect counts as handled with nothing
        // changed.
        if (!ASManager.isValid(item))
            return true;

        // RemoveSoulsEffect passes whether the item holds enough souls as this flag, but it is
        // always true here.
        SoulUseEvent event = new SoulUseEvent(item, entity, souls, true);
        Bukkit.getPluginManager().callEvent(event);

        if (event.isCancelled() || event.isCustom()) return true;

        updateItem(entity, SoulsAPI.addSouls(item, souls), task.getBuilder().getItemType());
        // Assumes the entity is a Player; re-reading the slot lets later steps of the task see the
        // updated item.
        item = ((Player)entity).getEquipment().getItem(task.getBuilder().getItemType().getSlot());
        task.getBuilder().setItem(item);

        return true;
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        // A one-char chunk gets an extra XOR with 0x7b before decoding.
        if (chars.length < 2) {
            chars[0] ^= 0x7b;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 105;
                    break;
                case 1:
                    mask = 120;
                    break;
                case 2:
                    mask = 75;
                    break;
                case 3:
                    mask = 91;
                    break;
                case 4:
                    mask = 87;
                    break;
                case 5:
                    mask = 26;
                    break;
                default:
                    mask = 123;
                    break;
            }
            // The key is XORed with a mask that cycles by position modulo 7; at position 0 with
            // key 17 that gives 17 ^ 105 = 120.
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
