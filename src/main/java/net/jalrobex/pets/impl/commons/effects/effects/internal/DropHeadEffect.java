package net.jalrobex.pets.impl.commons.effects.effects.internal;

import java.util.List;
import java.util.Optional;
import java.util.Random;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.impl.utils.ColorUtils;
import net.jalrobex.pets.impl.utils.EntityHead;
import net.jalrobex.pets.impl.utils.SkullCreator;
import net.jalrobex.pets.impl.utils.configs.YamlFile;
import net.jalrobex.pets.impl.utils.items.ItemBuilder;
import net.jalrobex.pets.impl.utils.nbt.backend.NBTItem;

import org.apache.commons.lang.WordUtils;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class DropHeadEffect extends AdvancedEffect {
    private final Random random = new Random();

    public DropHeadEffect(JavaPlugin plugin) {
        super(plugin, strings[2], strings[5], strings[8]);
    }


    @Override
    public boolean executeEffect(ExecutionTask executionTask, LivingEntity livingEntity, String[] strings) {
        ItemStack toDrop = null;
        if (livingEntity instanceof Player) {
            try {
                toDrop = new ItemBuilder(ASManager.matchMaterial(DropHeadEffect.strings[4], 1, 3)).setSkullOwner(livingEntity.getName()).toItemStack();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            Optional<ItemStack> stack = getFromConfig(livingEntity);
            ItemStack match = stack.orElse(EntityHead.matchFromName(livingEntity.getType().name()));

            if (match == null) {
                return true;
            }
            final String niceName = WordUtils.capitalizeFully(livingEntity.getType().name().replaceAll("_", " "));

            NBTItem nbtItem = new NBTItem(new ItemBuilder(match).setName(ColorUtils.format(DropHeadEffect.strings[3] + niceName + DropHeadEffect.strings[6])).toItemStack());
            nbtItem.getCompound(DropHeadEffect.strings[7]).setString(DropHeadEffect.strings[0], niceName);
            toDrop = nbtItem.getItem();
        }
        if (toDrop != null) {
            ASManager.dropItem(livingEntity.getLocation(), toDrop);
        }
        return true;
    }

    private Optional<ItemStack> getFromConfig(LivingEntity livingEntity) {
        List<String> stringList = YamlFile.MOB_HEADS.getConfigSection(strings[1]).getStringList(livingEntity.getType().name());

        if (stringList.isEmpty()) {
            return Optional.empty();
        }

        int index = random.nextInt(stringList.size());

        return Optional.of(SkullCreator.itemFromBase64(stringList.toArray(new String[0])[index]));
    }

    private static final String[] strings;

    // Decodes the two length-prefixed string tables, each with its own key
    static {
        String[] decoded = new String[9];
        int index = 0;
        String encoded = "";
        int encodedLength = "".length();
        char chunkLength = '\u0004';
        int position = -1;
        while (true) {
            position++;
            decoded[index++] = decode(109, toChars(encoded.substring(position, position + chunkLength)));
            if ((position += chunkLength) >= encodedLength) {
                break;
            }
            chunkLength = encoded.charAt(position);
        }
        encoded = "";
        encodedLength = "".length();
        chunkLength = '\n';
        position = -1;
        while (true) {
            position++;
            decoded[index++] = decode(29, toChars(encoded.substring(position, position + chunkLength)));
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
            switch (index % 7) {
                case 0:
                    mask = 19;
                    break;
                case 1:
                    mask = 107;
                    break;
                case 2:
                    mask = 101;
                    break;
                case 3:
                    mask = 34;
                    break;
                case 4:
                    mask = 15;
                    break;
                case 5:
                    mask = 3;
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
