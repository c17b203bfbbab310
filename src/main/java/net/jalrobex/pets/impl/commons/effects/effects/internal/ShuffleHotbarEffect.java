package net.jalrobex.pets.impl.commons.effects.effects.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.ASManager;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class ShuffleHotbarEffect extends AdvancedEffect {

    private static final String[] decodedStrings;

    public ShuffleHotbarEffect(JavaPlugin plugin) {
        super(plugin,
                decodedStrings[1],
                decodedStrings[2],
                decodedStrings[0]
        );
    }

    // return true if effect was successful
    @Override
    public boolean executeEffect(ExecutionTask task, LivingEntity executor, String[] args) {
        if(!(executor instanceof Player))
            return false;

        Player player = (Player) executor;
        List<String> indexes = new ArrayList<>();
        List<ItemStack> items = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            indexes.add(i + "");
            if(player.getInventory().getItem(i) != null) {
                items.add(player.getInventory().getItem(i).clone());
                player.getInventory().setItem(i, new ItemStack(Material.AIR));
            }
        }

        for (ItemStack item : items) {
            if(item != null) {
                int index = ASManager.parseInt(indexes.get(ThreadLocalRandom.current().
                        nextInt(indexes.size())));
                indexes.remove(index + "");
                player.getInventory().setItem(index, item);
            }
        }
        return true;
    }

    // decodes the string table used by this effect
    static {
        String[] strings = new String[3];
        int index = 0;
        String encoded = "";
        int length = "".length();
        char partLength = '\u0002';
        int position = -1;
        while (true) {
            position++;
            String decoded = decodeString(109, toKeyedChars(encoded.substring(position, position + partLength)));
            strings[index++] = decoded;
            if ((position += partLength) >= length) {
                break;
            }
            partLength = encoded.charAt(position);
        }
        decodedStrings = strings;
    }

    private static char[] toKeyedChars(final String text) {
        final char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 96;
        }
        return chars;
    }

    private static String decodeString(final int key, final char[] chars) {
        for (int i = 0; i < chars.length; ++i) {
            final int n = i % 7;
            final int decodeKey = (n == 0 ? 22 : (n == 1 ? 37 : (n == 2 ? 104 : (n == 3 ? 7 : (n == 4 ? 56 : (n == 5 ? 33 : 96))))));
            chars[i] ^= (char)((key ^ decodeKey) & 0xFF);
        }
        return new String(chars).intern();
    }
}
