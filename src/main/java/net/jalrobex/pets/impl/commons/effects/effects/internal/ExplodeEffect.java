package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.java.JavaPlugin;

public class ExplodeEffect extends AdvancedEffect {

    public ExplodeEffect(JavaPlugin plugin) {
        super(plugin, texts[1], texts[0], texts[2]);
        addArgument(0, Float.class);
        addArgument(1, Boolean.class);
        addArgument(2, Boolean.class);
    }


    @Override
    public boolean executeEffect(ExecutionTask execution, LivingEntity entity, String[] inputs) {
        return executeEffect(execution, entity.getLocation(), inputs);
    }

    @Override
    public boolean executeEffect(ExecutionTask execution, Location location, String[] inputs) {
        World world = location.getWorld();

        float power = Float.parseFloat(inputs[0]);
        boolean incendiary = Boolean.parseBoolean(inputs[1]);
        boolean breakBlocks = Boolean.parseBoolean(inputs[2]);

        world.createExplosion(location.getX(), location.getY(), location.getZ(), power, incendiary, breakBlocks);

        return true;
    }

    private static final String[] texts;
    // Decodes the obfuscated string table.
    static {
        String[] decoded = new String[3];
        int index = 0;
        String encoded = "";
        int length = encoded.length();
        int chunkLength = 19;
        int offset = -1;
        while (true) {
            offset += 1;
            decoded[index]
                    = decodeString(20, toDecodeChars(encoded.substring(offset, offset + chunkLength)));
            index += 1;
            offset += chunkLength;
            if (offset >= length) break;
            chunkLength = encoded.charAt(offset);
        }
        texts = decoded;
    }

    private static char[] toDecodeChars(String c) {
        char[] chars = c.toCharArray();
        if (chars.length < 2) chars[0] = (char) (chars[0] ^ '\u0015');
        return chars;
    }

    private static String decodeString(int codeNum, char[] chars) {
        int maskCounter = 0;
        int maskLen = chars.length;
        char[] String = chars;
        int code = codeNum;
        while (maskLen > maskCounter) {
            String[maskCounter] = (char) (String[maskCounter] ^ (code ^ (maskCounter % 7 == 0 ? '\u0005'
                    : maskCounter % 7 == 1 ? '\u0003' : maskCounter % 7 == 2 ? 'N' : maskCounter % 7 == 3 ? 'n'
                    : maskCounter % 7 == 4 ? 'U' : maskCounter % 7 == 5 ? '8' : '\u0015')));
            maskCounter++;
        }

        return new String(String).intern();
    }
}
