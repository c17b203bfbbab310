/*
 * A registry of PetEconomy implementations keyed by name. register stores each economy and logs an
 * info line naming the registering plugin. It logs only when that plugin's name differs from this
 * plugin's name, ignoring case. Lookups of unknown names return null, and getEconomies returns the
 * map's key set as a live view.
 */
package net.jalrobex.pets.handlers;

import java.util.Collection;
import java.util.HashMap;

import net.jalrobex.pets.Core;
import net.jalrobex.pets.api.econ.PetEconomy;

import org.bukkit.plugin.java.JavaPlugin;

public class PetEconomyHandler {

    private HashMap<String, PetEconomy> economyMap = new HashMap<>();
    /**
     * Built once at class load by passing a string through toXorChars and decodeString. It sits
     * between the plugin name and the economy name in the log line.
     */
    private static final String separator = decodeString(98, toXorChars(""));

    public void register(JavaPlugin plugin, String name, PetEconomy economy) {
        String pluginName = plugin.getDescription().getName();
        if(!Core.getInstance().getDescription().getName()
                .equalsIgnoreCase(pluginName)) {
            Core.getInstance().getLogger().info(pluginName + separator + name);
        }

        // A second registration under the same name replaces the earlier economy.
        economyMap.put(name, economy);
    }

    public PetEconomy getEconomy(String name) {
        return economyMap.getOrDefault(name, null);
    }

    public Collection<String> getEconomies() {
        return economyMap.keySet();
    }

    /**
     * Flips bits only in the first char, and only when the input is shorter than two chars; longer
     * input passes through unchanged.
     */
    private static char[] toXorChars(String s) { char[] a = s.toCharArray(); if (a.length < 2) { a[0] ^= 85; } return a; }

    /**
     * XORs each char in place with l combined with one of seven constants, chosen by index modulo
     * 7. It then interns the result, so equal strings share one instance.
     */
    private static String decodeString(int l, char[] s) {
        for (int i = 0; i < s.length; i++) {
            switch(i % 7) {
                case 0: s[i] = (char) (s[i] ^ (l ^ 109)); break;
                case 1: s[i] = (char) (s[i] ^ (l ^ 102)); break;
                case 2: s[i] = (char) (s[i] ^ (l ^ 29)); break;
                case 3: s[i] = (char) (s[i] ^ (l ^ 25)); break;
                case 4: s[i] = (char) (s[i] ^ (l ^ 33)); break;
                case 5: s[i] = (char) (s[i] ^ (l ^ 96)); break;
                default: s[i] = (char) (s[i] ^ (l ^ 85));
            }
        }
        return new String(s).intern();
    }
}
