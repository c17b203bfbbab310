/*
 * Asks the Slimefun hook whether a player may build at a location and answers break checks with
 * that result. Attacks are never blocked. When the hook reports itself disabled, breaking is
 * allowed as well. Its name is decoded once at class load and keys it in ProtectionHandler.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.protection.external;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.mechanics.protection.ProtectionType;
import net.jalrobex.pets.impl.utils.hooks.HookPlugin;
import net.jalrobex.pets.impl.utils.hooks.HooksHandler;
import net.jalrobex.pets.impl.utils.hooks.PluginHookInstance;
import net.jalrobex.pets.impl.utils.hooks.plugins.SlimeFunHook;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class SlimeFunCheck implements ProtectionType {

    /**
     * Decoded once when the class loads; getName returns this same interned string every time.
     */
    private static final String protectionName =
        decode(10, toChars(""));

    @Override
    public String getName() {
        return protectionName;
    }

    @Override
    public boolean canBreak(Player player, Location location, ExecutionTask task) {
        PluginHookInstance hook = HooksHandler.getHook(HookPlugin.SLIMEFUN);

        // A disabled hook gives no veto; the cast below happens only after this check has passed.
        if (!hook.isEnabled()) {
            return true;
        }

        return ((SlimeFunHook) hook).canBuild(player, location);
    }

    @Override
    public boolean canAttack(Player damager, Player entity, ExecutionTask task) {
        return true;
    }

    /**
     * A chunk shorter than two chars has its first char XORed with 0x7a.
     */
    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x7a;
        }
        return chars;
    }

    /**
     * Each char is XORed with 10 ^ mask, mask picked by position mod 7; position 2 uses 10 ^ 127 =
     * 117.
     */
    private static String decode(int key, char[] chars) {
        for (int pos = 0; pos < chars.length; pos++) {
            int mask;
            switch (pos % 7) {
                case 0:
                    mask = 64;
                    break;
                case 1:
                    mask = 119;
                    break;
                case 2:
                    mask = 127;
                    break;
                case 3:
                    mask = 53;
                    break;
                case 4:
                    mask = 81;
                    break;
                case 5:
                    mask = 90;
                    break;
                default:
                    mask = 122;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

}
