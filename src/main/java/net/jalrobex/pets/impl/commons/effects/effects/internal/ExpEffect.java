/*
 * Spawns an experience orb holding a configured amount of XP at the effect's location, but reports
 * success without spawning anything when the builder's block is an ItemsAdder custom block or the
 * builder's item carries Silk Touch. The entity overload hands off to the location overload with
 * the entity's location. The constructor registers one Integer argument and takes its superclass
 * texts from a string table that the static initializer builds.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.hooks.HookPlugin;
import net.jalrobex.pets.impl.utils.hooks.HooksHandler;
import net.jalrobex.pets.impl.utils.hooks.plugins.ItemsAdderHook;

import org.bukkit.Location;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.java.JavaPlugin;

public class ExpEffect extends AdvancedEffect {

    public ExpEffect(JavaPlugin plugin) {
        super(plugin, texts[1], texts[0], texts[2]);
        addArgument(0, Integer.class);
    }

    @Override
    public boolean executeEffect(ExecutionTask execution, LivingEntity entity, String[] inputs) {
        return executeEffect(execution, entity.getLocation(), inputs);
    }

    @Override
    public boolean executeEffect(ExecutionTask execution, Location location, String[] inputs) {
        // The hook is cast only after the enabled check passes, because the && short-circuits.
        if (HooksHandler.isEnabled(HookPlugin.ITEMSADDER) && ((ItemsAdderHook) HooksHandler.getHook(HookPlugin.ITEMSADDER)).isCustomBlock(execution.getBuilder().getBlock())) {
            return true;
        }

        // Parsing as double and then casting truncates toward zero: "2.9" gives 2 and "-1.5" gives
        // -1. This runs before the Silk Touch check, so a non-numeric input throws even when the
        // orb would have been skipped.
        int xp = (int) Double.parseDouble(inputs[0]);
        if (execution.getBuilder().getItem() != null) {
            if (execution.getBuilder().getItem().containsEnchantment(Enchantment.SILK_TOUCH))
                return true;
        }
        ExperienceOrb orb = location.getWorld().spawn(location, ExperienceOrb.class);
        orb.setExperience(xp);
        return true;
    }

    private static final String[] texts;
    // Decodes the obfuscated string table.
    static {
        String[] decoded = new String[3];
        int index = 0;
        String encoded = "";
        int length = encoded.length();
        int chunkLength = 20;
        int offset = -1;
        // Each pass takes a chunk starting at offset+1. The char right after that chunk gives the
        // next chunk's length. For example, the first chunk is chars 0 to 19, char 20 holds the
        // next length, and the next chunk starts at 21.
        while (true) {
            offset += 1;
            decoded[index]
                    = decodeString(119, toDecodeChars(encoded.substring(offset, offset + chunkLength)));
            index += 1;
            offset += chunkLength;
            if (offset >= length) break;
            chunkLength = encoded.charAt(offset);
        }
        texts = decoded;
    }

    private static char[] toDecodeChars(String c) {
        char[] chars = c.toCharArray();
        // A one-char chunk gets an extra XOR with 2 before the positional mask.
        if (chars.length < 2) chars[0] = (char) (chars[0] ^ 2);
        return chars;
    }

    private static String decodeString(int codeNum, char[] chars) {
        int maskCounter = 0;
        int maskLen = chars.length;
        char[] String = chars;
        int code = codeNum;
        while (maskLen > maskCounter) {
            // Each char is XORed with codeNum XOR one of seven values chosen by position mod 7.
            // Position 0 uses 119^68 = 51, and position 7 reuses the same value.
            String[maskCounter] = (char) (String[maskCounter] ^ (code ^ (maskCounter % 7 == 0 ? 68
                    : maskCounter % 7 == 1 ? 58 : maskCounter % 7 == 2 ? 93 : maskCounter % 7 == 3 ? 32
                    : maskCounter % 7 == 4 ? 6 : maskCounter % 7 == 5 ? 105 : 2)));
            maskCounter++;
        }

        return new String(String).intern();
    }
}
