package net.jalrobex.pets.impl.utils.economy.local;

import net.jalrobex.pets.impl.utils.economy.AdvancedEconomy;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

public class VaultEconomy implements AdvancedEconomy {

    private Economy econ;

    public VaultEconomy() {
        setupEconomy();

    }

    private boolean setupEconomy() {
        if (Bukkit.getServer().getPluginManager().getPlugin(decodedStrings[0]) == null) {
            return false;
        }

        RegisteredServiceProvider<Economy> rsp = Bukkit.getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }

        econ = rsp.getProvider();
        return econ != null;
    }

    @Override
    public boolean giveUser(Player player, double amount) {
        return econ.depositPlayer(player, amount).transactionSuccess();
    }

    @Override
    public String getName() {
        return decodedStrings[1];
    }

    @Override
    public boolean chargeUser(Player player, double price) {
        if (getBalance(player) < price) {
            return false;
        }

        return econ.withdrawPlayer(player, price).transactionSuccess();
    }

    @Override
    public double getBalance(Player player) {
        return econ.getBalance(player);
    }

    private static String[] sharedStrings;

    public static String[] getSharedStrings() {
        return sharedStrings;
    }

    public static void setSharedStrings(String[] sharedStrings) {
        VaultEconomy.sharedStrings = sharedStrings;
    }

    private static final String[] decodedStrings;

    private static char[] toChars(String text) {
        char[] chars = text.toCharArray();

        if (chars.length < 2)
            chars[0] ^= '6';

        return chars;
    }

    // Reverses the per-position character masking of an encoded string.
    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;

            switch (i % 7) {
                case 0: {
                    mask = 15;
                    break;
                }

                case 1: {
                    mask = 'C';
                    break;
                }

                case 2: {
                    mask = 'v';
                    break;
                }

                case 3: {
                    mask = '7';
                    break;
                }

                case 4: {
                    mask = 29;
                    break;
                }

                case 5: {
                    mask = '-';
                    break;
                }

                default: {
                    mask = '6';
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
        String[] initialShared = new String[2];
        int position = -1;
        setSharedStrings(initialShared);
        while (true) {
            position++;
            String decoded = decode(39, toChars(packed.substring(position, position + partLength)));
            strings[index++] = decoded;
            if ((position += partLength) >= packedLength) {
                break;
            }
            partLength = packed.charAt(position);
        }
        decodedStrings = strings;
    }

}
