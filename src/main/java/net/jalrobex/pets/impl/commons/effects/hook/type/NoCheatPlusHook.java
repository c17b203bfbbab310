/*
 * Connects the pets effect system to the NoCheatPlus anti-cheat so players can be exempted from
 * and returned to its checks. A static block builds a table of four strings up front, and every
 * method reads it: index 1 is the plugin name used for lookups and as the registry key, and the
 * others are log text. register() adds this hook to the map in EffectsHandler only when that
 * plugin is both loaded and enabled.
 */
package net.jalrobex.pets.impl.commons.effects.hook.type;

import fr.neatmonster.nocheatplus.hooks.NCPExemptionManager;

import java.util.logging.Logger;

import net.jalrobex.pets.impl.commons.effects.EffectsHandler;
import net.jalrobex.pets.impl.commons.effects.hook.AntiCheatHook;
import net.jalrobex.pets.impl.utils.ASManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class NoCheatPlusHook implements AntiCheatHook {

    /**
     * Filled once at class load; index 0 is logged on registration, index 1 is the plugin name,
     * and indexes 3 and 2 wrap the player name in the debug log.
     */
    private static final String[] STRINGS;
    // Two encoded blocks of length-prefixed parts; the first part of each block has a fixed length
    static {
        String[] strings = new String[4];
        int count = 0;
        String data = "";
        int length = data.length();
        char partLength = '3';
        int key = 49;
        boolean lastBlock = false;
        int position = -1;
        while (true) {
            position++;
            strings[count++] = decode(key, prepare(data.substring(position, position + partLength)));
            position += partLength;
            if (position < length) {
                // Each later part is preceded by one char whose numeric value is that part's
                // length, so the loop jumps past the part and reads the next prefix.
                partLength = data.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            // When the first block runs out, the loop restarts on a second block with its own
            // first-part length and key, then stops after it.
            data = "";
            length = data.length();
            partLength = '\u0012';
            key = 102;
            lastBlock = true;
            position = -1;
        }
        STRINGS = strings;
    }

    /**
     * Parts of one char get an extra XOR with 0x41 before decode; longer parts pass through
     * unchanged.
     */
    private static char[] prepare(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2)
            chars[0] ^= 0x41;
        return chars;
    }

    private static String decode(int key, char[] chars) {
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 112;
                    break;
                case 1:
                    mask = 3;
                    break;
                case 2:
                    mask = 29;
                    break;
                case 3:
                    mask = 16;
                    break;
                case 4:
                    mask = 112;
                    break;
                case 5:
                    mask = 22;
                    break;
                default:
                    mask = 65;
                    break;
            }
            // Each char is XORed with the key mixed with a mask that repeats every 7 positions;
            // e.g. at i = 8, 8 % 7 = 1 gives mask 3, and key 49 gives 49 ^ 3 = 50.
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

    @Override
    public boolean isPresent() {
        return Bukkit.getPluginManager().getPlugin(STRINGS[1]) != null;
    }

    @Override
    public boolean isRunning() {
        return Bukkit.getPluginManager().isPluginEnabled(STRINGS[1]);
    }

    @Override
    public void register() {
        if (!isPresent() || !isRunning()) return;
        ASManager.getInstance().getLogger().info(STRINGS[0]);
        EffectsHandler.getAntiCheatHooks().put(STRINGS[1], this);
    }

    @Override
    public boolean exemptDebug(@NotNull Player player) {
        ASManager.getInstance().getLogger().info(STRINGS[3] + player.getName() + STRINGS[2]);
        return exempt(player);
    }

    @Override
    public boolean exempt(@NotNull Player player) {
        // Returns false and leaves NoCheatPlus untouched when the plugin is disabled; the
        // exemption otherwise lasts until nonExempt lifts it.
        if (!isRunning()) return false;
        NCPExemptionManager.exemptPermanently(player);
        return true;
    }

    @Override
    public void nonExempt(@NotNull Player player) {
        // Unlike exempt, no enabled check is made before lifting the exemption.
        NCPExemptionManager.unexempt(player);
    }

    @Override
    public AntiCheatHook getHook() {
        return this;
    }
}
