/*
 * Starts a TotemUndying effect on the main entity in the hand slot. Three optional integer
 * arguments are read in order, each with its own default of 900, 800 and 100, and are passed
 * straight to playEffect. The constructor registers the same three positions as Integer arguments.
 * A new helper is made for every call, and success is always reported.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.impl.utils.TotemUndying;

import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.plugin.java.JavaPlugin;

public class TotemEffect extends AdvancedEffect {

    public TotemEffect(JavaPlugin plugin) {
        super(plugin, STRINGS[2], STRINGS[0], STRINGS[1]);
        // These registrations cover indexes 0 to 2 as Integer, matching the three values parsed in
        // executeEffect.
        addArgument(0, Integer.class);
        addArgument(1, Integer.class);
        addArgument(2, Integer.class);
    }

    @Override
    public boolean executeEffect(ExecutionTask task, LivingEntity main, String[] arguments) {

        int number = 900;
        // The length check keeps a missing argument from being read, and the same 900 is also
        // passed to parseInt as its fallback value.
        if(arguments.length > 0) {
            number = ASManager.parseInt(arguments[0], 900);
        }

        // The second argument follows the same pattern, with 800 both as the default and as the
        // fallback.
        int period = 800;
        if(arguments.length > 1) {
            period = ASManager.parseInt(arguments[1], 800);
        }

        // Example: arguments {"20"} give number 20, period 800 and repeat 100.
        int repeat = 100;
        if(arguments.length > 2) {
            repeat = ASManager.parseInt(arguments[2], 100);
        }

        // A fresh instance per call means executions share no state through this object.
        TotemUndying totem = new TotemUndying();
        // The slot is fixed to the main hand; the arguments only set the three numbers.
        totem.playEffect(main, EquipmentSlot.HAND, number, period, repeat, false);
        return true;
    }

    private static final String[] STRINGS;

    // Decodes the packed string table, one length-prefixed chunk at a time.
    static {
        String[] strings = new String[3];
        int count = 0;
        String packed = "";
        int length = "".length();
        char chunkLength = '$';
        int offset = -1;
        while (true) {
            offset++;
            // A single key decodes every chunk of this table.
            strings[count++] = decode(89, prepare(packed.substring(offset, offset + chunkLength)));
            if ((offset += chunkLength) >= length) {
                break;
            }
            chunkLength = packed.charAt(offset);
        }
        STRINGS = strings;
    }

    private static char[] prepare(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            // One-character chunks get an extra XOR here; longer chunks pass through untouched.
            chars[0] ^= 0x44;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 123;
                    break;
                case 1:
                    mask = 99;
                    break;
                case 2:
                    mask = 41;
                    break;
                case 3:
                    mask = 4;
                    break;
                case 4:
                    mask = 1;
                    break;
                case 5:
                    mask = 51;
                    break;
                default:
                    mask = 68;
                    break;
            }
            // Each char is XORed in place with key ^ mask, and the mask pattern repeats every
            // seven characters.
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
