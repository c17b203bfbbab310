/*
 * Answers break and attack questions by handing them to the Lands hook. If no hook object is
 * registered, both questions are answered yes. Its name is decoded once at class load and serves
 * as its key in ProtectionHandler.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.protection.external;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.mechanics.protection.ProtectionType;
import net.jalrobex.pets.impl.utils.hooks.HookPlugin;
import net.jalrobex.pets.impl.utils.hooks.HooksHandler;
import net.jalrobex.pets.impl.utils.hooks.plugins.LandsHook;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class LandsCheck implements ProtectionType {

    /**
     * Computed once when the class loads and shared by every instance; ProtectionHandler stores
     * this check under it.
     */
    private static final String protectionName =
        decode(126, toChars(""));

    @Override
    public String getName() {
        return protectionName;
    }

    @Override
    public boolean canBreak(Player player, Location location, ExecutionTask task) {
        LandsHook hook = (LandsHook)HooksHandler.getHook(HookPlugin.LANDS);

        // No hook object means no veto, so breaking is allowed.
        if (hook == null) return true;

        return hook.canBuild(player, location);
    }

    @Override
    public boolean canAttack(Player damager, Player entity, ExecutionTask task) {
        LandsHook hook = (LandsHook)HooksHandler.getHook(HookPlugin.LANDS);

        // The attack check follows the same rule: no hook means the attack is allowed.
        if (hook == null) return true;

        return hook.canAttack(damager, entity);
    }

    /**
     * A chunk shorter than two chars has its first char XORed with 0x37 before decoding.
     */
    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x37;
        }
        return chars;
    }

    /**
     * Each char is XORed with 126 ^ mask, mask chosen by position mod 7; position 0 uses 126 ^ 68
     * = 58.
     */
    private static String decode(int key, char[] chars) {
        for (int pos = 0; pos < chars.length; pos++) {
            int mask;
            switch (pos % 7) {
                case 0:
                    mask = 68;
                    break;
                case 1:
                    mask = 119;
                    break;
                case 2:
                    mask = 112;
                    break;
                case 3:
                    mask = 23;
                    break;
                case 4:
                    mask = 28;
                    break;
                case 5:
                    mask = 32;
                    break;
                default:
                    mask = 55;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

}
