/*
 * Uses the player's experience level, read and set directly on the Player, as a currency. It keeps
 * no state beyond its name, which is fixed at class load and used in upper case by EconomyHandler
 * as the registry key. A charge is refused when the level is below the price, and a grant adds to
 * the level without checks.
 */
package net.jalrobex.pets.impl.utils.economy.local;

import net.jalrobex.pets.impl.utils.economy.AdvancedEconomy;

import org.bukkit.entity.Player;

public class LevelEconomy implements AdvancedEconomy{

    private static final String economyName = decode(122, toChars(""));

    @Override
    public String getName() {
        return economyName;
    }

    @Override
    public boolean chargeUser(Player player, double price) {
        // A level equal to the price passes, e.g. level 5 and price 5 leaves level 0.
        if (player.getLevel() < price) {
            return false;
        }

        // Truncation toward zero means a fractional price takes a whole level, e.g. level 10 and
        // price 2.5 gives 7.5, set as 7.
        player.setLevel((int)(player.getLevel() - price));

        return true;
    }

    @Override
    public double getBalance(Player player) {
        return player.getLevel();
    }

    @Override
    public boolean giveUser(Player player, double amount) {
        // Always reports success; a negative amount lowers the level, and the sum is truncated to
        // an int.
        player.setLevel((int)(player.getLevel() + amount));
        return true;
    }


    /**
     * The single-character adjustment uses 't', matching the default mask case below.
     */
    private static char[] toChars(String text) {
        char[] chars = text.toCharArray();

        if (chars.length < 2)
            chars[0] ^= 't';

        return chars;
    }

    // Reverses the per-position character masking of an encoded string.
    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;

            switch (i % 7) {
                case 0: {
                    mask = '8';
                    break;
                }

                case 1: {
                    mask = 'e';
                    break;
                }

                case 2: {
                    mask = '9';
                    break;
                }

                case 3: {
                    mask = 26;
                    break;
                }

                case 4: {
                    mask = '3';
                    break;
                }

                case 5: {
                    mask = 'Z';
                    break;
                }

                default: {
                    mask = 't';
                    break;
                }
            }

            // Combined mask example: key 122 with position-0 mask '8' (56) gives 122 ^ 56 = 66.
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }

        return new String(chars).intern();
    }

}
