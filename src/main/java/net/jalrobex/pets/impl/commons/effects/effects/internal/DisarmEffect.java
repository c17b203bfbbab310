/*
 * Takes the item out of a living entity's main hand and moves it elsewhere. When the control flag
 * is zero, a player gets it put into another empty inventory slot, or dropped at their feet if
 * there is none. Other entities drop it at their location. The method returns false only when the
 * held item fails the validity check, and in that case the equipment is left untouched.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.ASManager;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class DisarmEffect extends AdvancedEffect {

    public DisarmEffect(JavaPlugin plugin) {
        super(plugin, strings[1], strings[0], strings[2]);
    }


    @Override
    public boolean executeEffect(ExecutionTask executionTask, LivingEntity livingEntity, String[] strings) {

        ItemStack itemStack = livingEntity.getEquipment().getItemInMainHand();
        // The flag is read before the validity check, and the player branch returns early only
        // when it is zero.
        int controlFlag = ApplyPotionEffect.getControlFlag();
        if (!ASManager.isValid(itemStack)) {
            return false;
        }
        livingEntity.getEquipment().setItemInMainHand(new ItemStack(Material.AIR));

        if (livingEntity instanceof Player) {
            Player player = (Player) livingEntity;
            // The held slot, which was just set to air, is passed in so the search looks
            // elsewhere; -1 means no slot was found and sends the item to the ground.
            int emptySlot = ASManager.getEmptySlotOtherThan(player.getInventory().getHeldItemSlot(), player);
            if (emptySlot != -1) {
                ASManager.giveItemAtSlot(player, itemStack, emptySlot);
                if (controlFlag != 0) {
                    ASManager.dropItem(livingEntity.getLocation(), itemStack);
                }
            } else {
                ASManager.dropItem(livingEntity.getLocation(), itemStack);
            }
            if (controlFlag == 0)
                return true;
        }

        ASManager.dropItem(livingEntity.getLocation(), itemStack);
        return true;
    }

    private static final String[] strings;

    // Decodes the length-prefixed string table
    static {
        String[] decoded = new String[3];
        int index = 0;
        String encoded = "";
        int encodedLength = "".length();
        // The first chunk length is this char, 13, and each later length is the char right after
        // the previous chunk: the first chunk covers positions 0 to 12 and the next length sits at
        // 13.
        char chunkLength = '\r';
        int position = -1;
        while (true) {
            position++;
            decoded[index++] = decode(88, toChars(encoded.substring(position, position + chunkLength)));
            if ((position += chunkLength) >= encodedLength) {
                break;
            }
            chunkLength = encoded.charAt(position);
        }
        strings = decoded;
    }

    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x63;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            // Each char is XORed with key ^ mask, and the mask cycles through seven values by
            // index: with key 88, index 0 uses 88 ^ 17 = 73, and index 7 wraps back to mask 17.
            switch (index % 7) {
                case 0:
                    mask = 17;
                    break;
                case 1:
                    mask = 46;
                    break;
                case 2:
                    mask = 45;
                    break;
                case 3:
                    mask = 22;
                    break;
                case 4:
                    mask = 67;
                    break;
                case 5:
                    mask = 7;
                    break;
                default:
                    mask = 99;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

}
