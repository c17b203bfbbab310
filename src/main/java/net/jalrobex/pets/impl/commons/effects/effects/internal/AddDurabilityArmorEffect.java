package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.armorutils.ArmorType;
import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.impl.utils.ItemDurability;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class AddDurabilityArmorEffect extends AdvancedEffect {
    private static final String[] TEXTS;

    // Decodes the texts passed to the effect constructor
    static {
        String[] texts = new String[3];
        int count = 0;
        String encoded = "";
        int length = "".length();
        char partLength = '\u000b';
        int offset = -1;
        while (true) {
            offset++;
            texts[count++] = decode(55, toChars(encoded.substring(offset, offset + partLength)));
            if ((offset += partLength) >= length) {
                break;
            }
            partLength = encoded.charAt(offset);
        }
        TEXTS = texts;
    }

    public AddDurabilityArmorEffect(JavaPlugin plugin) {
        super(plugin, TEXTS[1], TEXTS[2], TEXTS[0]);

        this.addArgument(0, Integer.class); // Durability amount
    }

    @Override
    public boolean executeEffect(ExecutionTask task, LivingEntity origin, String[] args) {
        int durability = ASManager.parseInt(args[0]);

        ArmorType.getArmorContents(origin).forEach((armorType, itemStack) -> {
            ItemDurability itemDurability = new ItemDurability(origin, itemStack);
            itemDurability.handleDurabilityChange(durability);
            ArmorType.setArmorItem(origin, itemDurability.getItemStack(), armorType);
        });

        if (origin instanceof Player p) p.updateInventory();

        return true;
    }

    private static char[] toChars(String part) {
        char[] chars = part.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x47;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 78;
                    break;
                case 1:
                    mask = 46;
                    break;
                case 2:
                    mask = 66;
                    break;
                case 3:
                    mask = 12;
                    break;
                case 4:
                    mask = 29;
                    break;
                case 5:
                    mask = 32;
                    break;
                default:
                    mask = 71;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
