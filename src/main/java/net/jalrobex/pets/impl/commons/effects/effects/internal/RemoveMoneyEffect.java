/*
 * Charges a player an amount of money given as the first argument, through an economy looked up
 * from EffectsHandler's economy handler by a fixed key. The four strings come from a static
 * initializer that decodes two packed blocks with different seeds into one array. Indexes 3, 0 and
 * 2 go to the parent constructor, and index 1 is the economy key. The effect returns false for
 * non-players, an empty argument array or a missing economy, and true once the charge call
 * returns.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.EffectsHandler;
import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.economy.AdvancedEconomy;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class RemoveMoneyEffect extends AdvancedEffect {
    private static final String[] effectStrings;

    public RemoveMoneyEffect(JavaPlugin plugin) {
        super(plugin, effectStrings[3], effectStrings[0], effectStrings[2]);

        // Declared as a Double argument at index 0, which executeEffect reads with
        // Double.parseDouble.
        addArgument(0, Double.class);
    }

    @Override
    public boolean executeEffect(ExecutionTask task, LivingEntity entity, String[] args) {
        if (!(entity instanceof Player)) return false;

        // Guards args[0] below, so an empty array returns false instead of throwing.
        if (args.length < 1) return false;

        // Looked up on each execution by the key at index 1.
        AdvancedEconomy econ = EffectsHandler.getEconomyHandler().getEcon(effectStrings[1]);

        if (econ == null) return false;

        // True is returned as soon as this call completes; how a short balance is handled is up to
        // chargeUser.
        econ.chargeUser((Player) entity, Double.parseDouble(args[0]));

        return true;
    }

    static {
        String[] effectString = new String[4];
        int count = 0;
        String s2 = "";
        int pos = s2.length();
        char c = (char) 33;
        int id = -1;
        // each chunk is followed by the length of the next one
        while (true) {
            id++;
            // The first block uses seed 60 and a first chunk of 33 chars; count is not reset, so
            // the second block carries on in the slots after these.
            effectString[count++] = decode(60, toChars(s2.substring(id, id + c)));
            if ((id += c) >= pos) break;
            c = s2.charAt(id);
        }

        // the remaining strings come from a second block with another seed
        s2 = "";
        pos = s2.length();
        c = (char) 11;
        id = -1;
        while (true) {
            id++;
            // The second block uses seed 76 and a first chunk of 11 chars, and its strings land
            // after those already decoded, within the four slots.
            effectString[count++] = decode(76, toChars(s2.substring(id, id + c)));
            if ((id += c) >= pos) break;
            c = s2.charAt(id);
        }

        effectStrings = effectString;
    }

    private static char[] toChars(String s) {
        char[] data = s.toCharArray();
        // A one-char chunk gets an extra XOR mask before decoding.
        if (data.length < 2) data[0] ^= 0x27;
        return data;
    }

    private static String decode(int seed, char[] data) {
        // The key cycles with the position modulo 7 and is XORed with the seed; index 8 uses case
        // 1.
        for (int n2 = 0; n2 < data.length; n2++) {
            int c2;
            switch (n2 % 7) {
                case 0: {
                    c2 = 111;
                    break;
                }
                case 1: {
                    c2 = 115;
                    break;
                }
                case 2: {
                    c2 = 70;
                    break;
                }
                case 3: {
                    c2 = 116;
                    break;
                }
                case 4: {
                    c2 = 106;
                    break;
                }
                case 5: {
                    c2 = 127;
                    break;
                }
                default: {
                    c2 = 39;
                }
            }
            data[n2] = ((char) (data[n2] ^ (seed ^ c2)));
        }
        return new String(data).intern();
    }
}
