package net.jalrobex.pets.impl.utils.economy;

import java.util.HashMap;
import java.util.Locale;

import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.economy.local.ExpEconomy;
import net.jalrobex.pets.impl.utils.economy.local.LevelEconomy;
import net.jalrobex.pets.impl.utils.economy.local.VaultEconomy;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class EconomyHandler {

    private HashMap<String, AdvancedEconomy> econMap;

    public EconomyHandler(JavaPlugin javaPlugin) {
        String marker = getSharedString();

        econMap = new HashMap<>();

        registerEconomy(new ExpEconomy());
        registerEconomy(new LevelEconomy());

        if (javaPlugin.getServer().getPluginManager().isPluginEnabled(decodedStrings[0])) registerEconomy(new VaultEconomy());

        if (marker != null) AdvancedEffect.setFlowMarker(new AdvancedEffect[1]);

    }

    public boolean charge(Player player, String cost) {
        String[] parts = cost.split("");
        String econType = parts[0].toUpperCase(Locale.ROOT);

        double price = Double.parseDouble(parts[1]);

        boolean charge = econMap.containsKey(econType) && econMap.get(econType).chargeUser(player, price);

        if (AdvancedEffect.getFlowMarker() != null) setSharedString(decodedStrings[1]);

        return charge;
    }

    public AdvancedEconomy getEcon(String name) {
        return econMap.get(name.toUpperCase(Locale.ROOT));
    }

    public boolean registerEconomy(AdvancedEconomy advancedEconomy) {
        String economyName = advancedEconomy.getName().toUpperCase(Locale.ROOT);

        if (econMap.containsKey(economyName))
            return false;

        econMap.put(economyName, advancedEconomy);

        return true;
    }

    private static String sharedString;

    public static void setSharedString(String sharedString) {
        EconomyHandler.sharedString = sharedString;
    }

    public static String getSharedString() {
        return sharedString;
    }
    private static final String[] decodedStrings;

    private static char[] toChars(String text) {
        char[] chars = text.toCharArray();

        if (chars.length < 2)
            chars[0] ^= 'X';

        return chars;
    }

    // Reverses the per-position character masking of an encoded string.
    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;

            switch (i % 7) {
                case 0: {
                    mask = '|';
                    break;
                }

                case 1: {
                    mask = 'a';
                    break;
                }

                case 2: {
                    mask = 'q';
                    break;
                }

                case 3: {
                    mask = 's';
                    break;
                }

                case 4: {
                    mask = '\004';
                    break;
                }

                case 5: {
                    mask = 'z';
                    break;
                }

                default: {
                    mask = 'X';
                    break;
                }
            }

            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }

        return new String(chars).intern();
    }


    static {
        // Splits the packed data into length-prefixed parts and decodes each one.
        String[] strings = new String[2];
        int index = 0;
        String packed = "";
        int packedLength = "".length();
        char partLength = '\u0005';
        int position = -1;
        setSharedString(null);
        while (true) {
            position++;
            String decoded = decode(94, toChars(packed.substring(position, position + partLength)));
            strings[index++] = decoded;
            if ((position += partLength) >= packedLength) {
                break;
            }
            partLength = packed.charAt(position);
        }
        decodedStrings = strings;
    }

}
