package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.utils.SchedulerUtils;

import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.java.JavaPlugin;

public class ExtinguishEffect extends AdvancedEffect {

    public ExtinguishEffect(JavaPlugin plugin) {
        super(plugin, texts[1], texts[2], texts[0]);
    }


    @Override
    public boolean executeEffect(ExecutionTask execution, LivingEntity entity, String[] inputs) {
        SchedulerUtils.runTaskLater(() -> {
            entity.setFireTicks(0);
        }, 1L);

        return true;
    }

    private static final String[] texts;
    // Decodes the obfuscated string table.
    static {
        String[] decoded = new String[3];
        int index = 0;
        String encoded = "";
        int length = encoded.length();
        int chunkLength = 2;
        int offset = -1;
        while (true) {
            offset += 1;
            decoded[index]
                    = decodeString(71, toDecodeChars(encoded.substring(offset, offset + chunkLength)));
            index += 1;
            offset += chunkLength;
            if (offset >= length) break;
            chunkLength = encoded.charAt(offset);
        }
        texts = decoded;
    }

    private static char[]
    toDecodeChars(String c) {
        char[] chars = c.toCharArray();
        if (chars.length < 2) chars[0] = (char) (chars[0] ^ '_');
        return chars;
    }

    private static String decodeString(int codeNum, char[] chars) {
        int maskCounter = 0;
        int maskLen = chars.length;
        char[] String = chars;
        int code = codeNum;
        while (maskLen > maskCounter) {
            String[maskCounter] = (char) (String[maskCounter] ^ (code ^ (maskCounter % 7 == 0 ? 'p'
                    : maskCounter % 7 == 1 ? 'L' : maskCounter % 7 == 2 ? '7' : maskCounter % 7 == 3 ? '>'
                    : maskCounter % 7 == 4 ? 'S' : maskCounter % 7 == 5 ? '\u0002' : '_')));
            maskCounter++;
        }

        return new String(String).intern();
    }
}
