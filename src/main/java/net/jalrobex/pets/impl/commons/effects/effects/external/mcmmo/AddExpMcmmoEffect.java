/*
 * Grants mcMMO skill experience to a player as a configurable effect. The static block rebuilds
 * three texts once through toChars and decode. The constructor passes those texts to
 * AdvancedEffect and registers a string and an integer argument. executeEffect reads those
 * arguments by position, normalises the skill name and hands the result to the McMMO hook held by
 * HooksHandler.
 */
package net.jalrobex.pets.impl.commons.effects.effects.external.mcmmo;

import java.util.Locale;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.impl.utils.hooks.HookPlugin;
import net.jalrobex.pets.impl.utils.hooks.HooksHandler;
import net.jalrobex.pets.impl.utils.hooks.plugins.McMMOHook;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class AddExpMcmmoEffect extends AdvancedEffect {
    private static final String[] TEXTS;

    // Decodes the texts passed to the effect constructor
    static {
        String[] texts = new String[3];
        int count = 0;
        String encoded = "";
        int length = "".length();
        char partLength = '\u0013';
        int offset = -1;
        // Parts are read back to back. The first part is partLength (19) chars long and starts at
        // 0. The char right after each part gives the next part's length, and offset++ then skips
        // that char. The loop ends once offset reaches the encoded length.
        while (true) {
            offset++;
            texts[count++] = decode(57, toChars(encoded.substring(offset, offset + partLength)));
            if ((offset += partLength) >= length) {
                break;
            }
            partLength = encoded.charAt(offset);
        }
        TEXTS = texts;
    }

    public AddExpMcmmoEffect(JavaPlugin plugin) {
        super(plugin, TEXTS[2], TEXTS[1], TEXTS[0]);


        this.addArgument(0, String.class); // Skill
        this.addArgument(1, Integer.class); // Experience amount
    }

    @Override
    public boolean executeEffect(ExecutionTask task, LivingEntity origin, String[] args) {
        // Only a Player has mcMMO skills, so any other origin reports false without touching the
        // hook.
        if (!(origin instanceof Player p)) return false;

        // Locale.ROOT keeps the upper-casing independent of the server's default locale, so
        // "mining" always becomes "MINING" even where the default locale maps i differently.
        String skill = args[0].toUpperCase(Locale.ROOT);
        int exp = ASManager.parseInt(args[1]);

        ((McMMOHook) HooksHandler.getHook(HookPlugin.MCMMO)).addSkillExperience(p, skill, exp);
        return true;
    }

    private static char[] toChars(String part) {
        char[] chars = part.toCharArray();
        if (chars.length < 2) {
            // A one-char part gets an extra XOR with 3 before decode runs.
            chars[0] ^= 3;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        // Each char is XORed with key ^ mask, and the mask cycles through seven values by index %
        // 7, so index 8 uses case 1. Interning makes equal results share one instance.
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 50;
                    break;
                case 1:
                    mask = 88;
                    break;
                case 2:
                    mask = 110;
                    break;
                case 3:
                    mask = 64;
                    break;
                case 4:
                    mask = 49;
                    break;
                case 5:
                    mask = 15;
                    break;
                default:
                    mask = 3;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
