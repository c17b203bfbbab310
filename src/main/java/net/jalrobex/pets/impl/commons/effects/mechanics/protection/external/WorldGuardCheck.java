/*
 * Lets WorldGuard decide whether a player may break at a location and never blocks attacks. A
 * disabled hook allows everything. Besides the name, the class holds a static int array that
 * starts as null. canBreak replaces it with a new three-slot array whenever AdvancedEffect reports
 * cached effects, and FactionsCheck reads it through getProtectionCache.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.protection.external;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.commons.effects.mechanics.protection.ProtectionType;
import net.jalrobex.pets.impl.utils.hooks.HookPlugin;
import net.jalrobex.pets.impl.utils.hooks.HooksHandler;
import net.jalrobex.pets.impl.utils.hooks.PluginHookInstance;
import net.jalrobex.pets.impl.utils.hooks.plugins.WorldGuardHook;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class WorldGuardCheck implements ProtectionType {

    /**
     * Static and shared by all instances; null until canBreak sees non-null cached effects on
     * AdvancedEffect.
     */
    private static int[] protectionCache;

    private final static String ___tmp_nme;

    static {
        // Resets the shared array before the name is decoded, so each class load starts with null.
        setProtectionCache(null);
        ___tmp_nme = decode(89, toChars(""));
    }

    @Override
    public String getName() {
        return ___tmp_nme;
    }

    @Override
    public boolean canBreak(Player player, Location location, ExecutionTask task) {
        PluginHookInstance hook = HooksHandler.getHook(HookPlugin.WORLDGUARD);

        // A disabled hook gives no veto, so breaking is allowed and the shared array is left
        // untouched.
        if (!hook.isEnabled()) {
            return true;
        }

        // The cast relies on the WORLDGUARD hook entry being a WorldGuardHook.
        boolean canBuild = ((WorldGuardHook) hook).canBuild(player, location);

        // Runs after the build check, so the answer returned does not depend on this step.
        if (AdvancedEffect.getCachedEffects() != null) {
            setProtectionCache(new int[3]);
        }

        return canBuild;
    }

    @Override
    public boolean canAttack(Player damager, Player entity, ExecutionTask task) {
        return true;
    }

    public static void setProtectionCache(int[] protectionCache) {
        WorldGuardCheck.protectionCache = protectionCache;
    }

    public static int[] getProtectionCache() {
        return protectionCache;
    }

    /**
     * A chunk shorter than two chars has its first char XORed with 0x52.
     */
    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x52;
        }
        return chars;
    }

    /**
     * Each char is XORed with 89 ^ mask, mask chosen by position mod 7; position 3 uses 89 ^ 80 =
     * 9.
     */
    private static String decode(int key, char[] chars) {
        for (int pos = 0; pos < chars.length; pos++) {
            int mask;
            switch (pos % 7) {
                case 0:
                    mask = 40;
                    break;
                case 1:
                    mask = 33;
                    break;
                case 2:
                    mask = 31;
                    break;
                case 3:
                    mask = 80;
                    break;
                case 4:
                    mask = 77;
                    break;
                case 5:
                    mask = 45;
                    break;
                default:
                    mask = 82;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
