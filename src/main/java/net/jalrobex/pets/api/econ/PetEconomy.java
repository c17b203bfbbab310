/*
 * Contract that a custom economy implements: it decides a PetPurchaseEvent and reports a buyer's
 * balance.
 */
package net.jalrobex.pets.api.econ;

import org.bukkit.entity.Player;

public interface PetEconomy {

    boolean onPetPurchase(PetPurchaseEvent event);

    int getBalance(Player buyer);

}
