/*
 * Contract for a named currency that reports, charges and credits a player's balance, with each
 * change reporting success as a boolean.
 */
package net.jalrobex.pets.impl.utils.economy;

import org.bukkit.entity.Player;

public interface AdvancedEconomy {

    String getName();

    boolean chargeUser(Player player, double price);
    double getBalance(Player player);

    boolean giveUser(Player player, double amount);


}
