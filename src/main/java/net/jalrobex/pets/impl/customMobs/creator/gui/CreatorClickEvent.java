/*
 * Extends the inventory click event with the mob editor and the clicking player; both are null
 * until their setters run.
 */
package net.jalrobex.pets.impl.customMobs.creator.gui;

import net.jalrobex.pets.impl.customMobs.creator.MobCreation;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.InventoryView;

// A click in one of the mob creator's menus, with the editor and the player who clicked.
public class CreatorClickEvent extends InventoryClickEvent {
    private MobCreation creator;
    private Player player;

    /**
     * The arguments go straight to InventoryClickEvent, and the code that builds the event must
     * set the creator and player afterwards.
     */
    public CreatorClickEvent(InventoryView view, InventoryType.SlotType type, int slot, ClickType click, InventoryAction action) {
        super(view, type, slot, click, action);
    }

    public MobCreation getCreator() {
        return creator;
    }

    public void setCreator(MobCreation creator) {
        this.creator = creator;
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }
}
