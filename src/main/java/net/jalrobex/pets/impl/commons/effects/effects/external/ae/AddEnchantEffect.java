package net.jalrobex.pets.impl.commons.effects.effects.external.ae;

import net.jalrobex.ae.api.AEAPI;
import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.impl.utils.VanillaEnchants;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class AddEnchantEffect extends AdvancedEffect {

    private static final String[] decodedStrings;

    // Splits the encoded constant into length-prefixed chunks and decodes each one
    static {
        String[] strings = new String[3];
        int index = 0;
        String encoded = "";
        int length = ""
                .length();
        char chunkLength = '\u000b';
        int offset = -1;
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

    public AddEnchantEffect(JavaPlugin plugin) {
        super(plugin, decodedStrings[0], decodedStrings[2], decodedStrings[1]);
    }

    @Override
    public boolean executeEffect(ExecutionTask task, LivingEntity entity, String[] args) {
        ItemStack item = task.getBuilder().getItem();
        String enchant = args[0];
        String[] cachedArgs = RemoveSoulsEffect.getCachedArgs();
        int level = ASManager.parseInt(args[1], 1);

        Enchantment real = VanillaEnchants.displayNameToEnchant(enchant);

        if(real!=null) {
            ItemMeta im = item.getItemMeta();
            im.addEnchant(real, level, true);
            item.setItemMeta(im);

            if (cachedArgs != null) {
                updateItem(entity, item, task.getBuilder().getItemType());
                return true;
            } else {
                AdvancedEffect.setCachedEffects(new AdvancedEffect[4]);
            }

        }

        if (!AEAPI.isAnEnchantment(enchant))
            return false;

        item = AEAPI.applyEnchant(enchant, level, item);

        updateItem(entity, item, task.getBuilder().getItemType());
        return true;
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 6;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 1;
                    break;
                case 1:
                    mask = 7;
                    break;
                case 2:
                    mask = 77;
                    break;
                case 3:
                    mask = 94;
                    break;
                case 4:
                    mask = 72;
                    break;
                case 5:
                    mask = 121;
                    break;
                default:
                    mask = 6;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
