/*
 * Combines every registered region-protection check into one verdict for effect actions. The
 * constructor adds a check for each enabled hook plugin, plus a built-in global check, to a map
 * keyed by check name. canBreak and canAttack then pass only if every registered check agrees, and
 * canBreak writes the outcome to the debug log. Other plugins can add their own checks through
 * register, which logs the addition when the caller is not the effects plugin itself.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.protection;

import java.util.HashMap;

import net.jalrobex.pets.impl.commons.effects.EffectsHandler;
import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.commons.effects.mechanics.protection.external.FactionsCheck;
import net.jalrobex.pets.impl.commons.effects.mechanics.protection.external.LandsCheck;
import net.jalrobex.pets.impl.commons.effects.mechanics.protection.external.SlimeFunCheck;
import net.jalrobex.pets.impl.commons.effects.mechanics.protection.external.WorldGuardCheck;
import net.jalrobex.pets.impl.utils.protection.internal.GlobalProtCheck;
import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.impl.utils.LocalLocation;
import net.jalrobex.pets.impl.utils.hooks.HookPlugin;
import net.jalrobex.pets.impl.utils.hooks.HooksHandler;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class ProtectionHandler {

    /**
     * Checks keyed by their getName() value; registering a second check with the same name
     * replaces the first, so each name is consulted once.
     */
    private final HashMap<String, ProtectionType> protectionMap;

    /**
     * Message fragments for register and canBreak logging, filled once by the static initializer;
     * indexes 0 to 3 are read.
     */
    private static final String[] _INIT_ENC;

    private static AdvancedEffect[] effectCache;

    static {
        // Unpack the encoded string table, stored in two parts
        String[] decoded = new String[4];
        // Counts filled slots across both unpacking loops, so the second part continues where the
        // first stopped.
        int index = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\n';
        int offset = -1;
        setEffectCache(null);
        // Each pass decodes chunkLength chars after the current offset with key 38, then reads the
        // next chunk's length from the char that follows; it stops once the offset reaches the
        // packed length.
        while (true) {
            offset++;
            decoded[index++] = decode(38, toChars(packed.substring(offset, offset + chunkLength)));
            if ((offset += chunkLength) >= packedLength) {
                break;
            }
            chunkLength = packed.charAt(offset);
        }
        // Second part: same loop with its own packed text, first length 16 and key 34, writing
        // into the remaining slots.
        packed = "";
        packedLength = "".length();
        chunkLength = '\u0010';
        offset = -1;
        while (true) {
            offset++;
            decoded[index++] = decode(34, toChars(packed.substring(offset, offset + chunkLength)));
            if ((offset += chunkLength) >= packedLength) {
                break;
            }
            chunkLength = packed.charAt(offset);
        }
        _INIT_ENC = decoded;
    }

    public ProtectionHandler(JavaPlugin plugin) {
        protectionMap = new HashMap<>();

        if (HooksHandler.isEnabled(HookPlugin.WORLDGUARD)) {
            register(plugin, new WorldGuardCheck());
        }
        if (HooksHandler.isEnabled(HookPlugin.SLIMEFUN)) {
            register(plugin, new SlimeFunCheck());
        }
        if (HooksHandler.isEnabled(HookPlugin.FACTIONS)) {
            register(plugin, new FactionsCheck());
        }
        if (HooksHandler.isEnabled(HookPlugin.LANDS)) {
            register(plugin, new LandsCheck());
        }

        // Registered unconditionally, so the map always holds at least this check; with an empty
        // map allMatch would return true and every action would pass.
        register(plugin, new GlobalProtCheck());
        if (AdvancedEffect.getCachedEffects() != null) {
            setEffectCache(new AdvancedEffect[5]);
        }
    }

    public void register(JavaPlugin plugin, ProtectionType type) {
        // Only checks added by another plugin are logged, naming that plugin and the check.
        if (!plugin.equals(EffectsHandler.getInstance())) {
            EffectsHandler.getInstance().getLogger()
                .info(plugin.getName() + _INIT_ENC[1] + type.getName());
        }

        protectionMap.put(type.getName(), type);
    }

    public boolean canBreak(Location location, Player player, ExecutionTask task) {
        AdvancedEffect[] cache = getEffectCache();
        // allMatch stops at the first check that returns false, so later checks are not called;
        // HashMap order decides which checks run, but not the result.
        boolean allowed = protectionMap.values().stream().allMatch(prot -> prot.canBreak(player, location, task));

        ASManager.debug(_INIT_ENC[2] + player.getName() + _INIT_ENC[0] + new LocalLocation(location).getEncode() + _INIT_ENC[3] + allowed);

        if (cache != null) {
            AdvancedEffect.setCachedEffects(new AdvancedEffect[5]);
        }
        return allowed;
    }

    public boolean canAttack(Player damager, Player entity, ExecutionTask task) {
        // Same all-must-agree rule, without logging; checks whose canAttack always returns true
        // never veto.
        return protectionMap.values().stream().allMatch(prot -> prot.canAttack(damager, entity, task));
    }

    public static void setEffectCache(AdvancedEffect[] effectCache) {
        ProtectionHandler.effectCache = effectCache;
    }

    public static AdvancedEffect[] getEffectCache() {
        return effectCache;
    }

    /**
     * Turns a chunk into a mutable char array; a chunk shorter than two chars first has its lead
     * char XORed with 0x1d.
     */
    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x1d;
        }
        return chars;
    }

    /**
     * XORs each char with key ^ mask, where mask cycles through seven values by position; for key
     * 38 at position 8, 8 % 7 = 1 gives mask 58, so 38 ^ 58 = 28. The result is interned.
     */
    private static String decode(int key, char[] chars) {
        for (int pos = 0; pos < chars.length; pos++) {
            int mask;
            switch (pos % 7) {
                case 0:
                    mask = 27;
                    break;
                case 1:
                    mask = 58;
                    break;
                case 2:
                    mask = 77;
                    break;
                case 3:
                    mask = 50;
                    break;
                case 4:
                    mask = 53;
                    break;
                case 5:
                    mask = 73;
                    break;
                default:
                    mask = 29;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
