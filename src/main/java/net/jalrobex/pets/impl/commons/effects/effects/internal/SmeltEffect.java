package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.java.JavaPlugin;

public class SmeltEffect extends AdvancedEffect {

    private static final String[] decodedStrings;

    public SmeltEffect(JavaPlugin plugin) {
        super(plugin,
                decodedStrings[2],
                decodedStrings[1],
                decodedStrings[0]
        );
    }

    // return true if effect was successful
    @Override
    public boolean executeEffect(ExecutionTask task, LivingEntity executor, String[] args) {
        task.getBuilder().getDrops().getSettings().setSmelt(true);
        task.getBuilder().getDrops().getSettings().setBreakBlocks(true);
        return true;
    }

    @Override
    public boolean executeEffect(ExecutionTask task, Location location, String[] args) {
        task.getBuilder().getDrops().getSettings().setSmelt(true);
        task.getBuilder().getDrops().getSettings().setBreakBlocks(true);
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
            String decoded = decodeString(9, toKeyedChars(encoded.substring(position, position + partLength)));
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
            chars[0] ^= 99;
        }
        return chars;
    }

    private static String decodeString(final int key, final char[] chars) {
        for (int i = 0; i < chars.length; ++i) {
            final int n = i % 7;
            final int decodeKey = (n == 0 ? 5 : (n == 1 ? 88 : (n == 2 ? 20 : (n == 3 ? 109 : (n == 4 ? 25 : (n == 5 ? 16 : 99))))));
            chars[i] ^= (char)((key ^ decodeKey) & 0xFF);
        }
        return new String(chars).intern();
    }
}
