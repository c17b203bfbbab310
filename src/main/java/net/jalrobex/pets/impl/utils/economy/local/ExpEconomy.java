/*
 * Uses a player's total experience as a currency, read and written through ExperienceManager.
 * EconomyHandler registers one instance at construction and keys it by getName() in upper case, so
 * the name fixed at class load decides how costs select this currency. Each call builds a fresh
 * ExperienceManager for the player and keeps no balance of its own. Charging checks funds before
 * subtracting, while giving adds without any check.
 */
package net.jalrobex.pets.impl.utils.economy.local;

import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.ExperienceManager;
import net.jalrobex.pets.impl.utils.economy.AdvancedEconomy;

import org.bukkit.entity.Player;

public class ExpEconomy implements AdvancedEconomy {

    /**
     * Computed once when the class loads, so every instance reports the same name.
     */
    private static final String economyName = decode(61, toChars(""));

    @Override
    public String getName() {
        return economyName;
    }

    @Override
    public boolean chargeUser(Player player, double price) {
        String[] marker = VaultEconomy.getSharedStrings();
        ExperienceManager experienceManager = new ExperienceManager(player);

        if (experienceManager.getTotalExperience() < price) {
            return false;
        }

        // The int cast truncates toward zero, so a fractional price costs the next whole point,
        // e.g. total 100 and price 2.5 gives 97.5, stored as 97.
        experienceManager.setTotalExperience((int)(experienceManager.getTotalExperience() - price));

        if (AdvancedEffect.getFlowMarker() != null) VaultEconomy.setSharedStrings(new String[1]);

        return true;
    }

    @Override
    public double getBalance(Player player) {
        return new ExperienceManager(player).getTotalExperience();
    }

    @Override
    public boolean giveUser(Player player, double amount) {
        String[] marker = VaultEconomy.getSharedStrings();
        ExperienceManager experienceManager = new ExperienceManager(player);

        experienceManager.setTotalExperience((int)(experienceManager.getTotalExperience() + amount));

        if (marker == null) AdvancedEffect.setFlowMarker(new AdvancedEffect[5]);

        return true;
    }

    /**
     * A one-character input has its char XORed once more with 'X', the same value the default mask
     * case uses.
     */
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
                    mask = '\b';
                    break;
                }

                case 1: {
                    mask = ';';
                    break;
                }

                case 2: {
                    mask = 'x';
                    break;
                }

                case 3: {
                    mask = 'i';
                    break;
                }

                case 4: {
                    mask = 'D';
                    break;
                }

                case 5: {
                    mask = 30;
                    break;
                }

                default: {
                    mask = 'X';
                    break;
                }
            }

            // Each char is XORed with key ^ mask, e.g. key 61 at position 0 gives 61 ^ 8 = 53;
            // positions 7, 14 and so on reuse that mask, and applying the same XOR twice restores
            // the char.
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }

        return new String(chars).intern();
    }

}
