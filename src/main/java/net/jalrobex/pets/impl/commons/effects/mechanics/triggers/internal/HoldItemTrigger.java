/*
 * Listens for a player changing held slot or swapping hands. For each hand whose item changes, it
 * runs the trigger's execution twice: first for the item leaving the hand with removal set, then
 * for the item arriving. Both listeners go through the two check methods into execute. execute
 * skips empty or air items and dead or invalid players, then builds the execution with the player
 * as main attacker and the hand as item type. The constructor stores the instance in a static
 * field for the static getter.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.triggers.internal;

import net.jalrobex.pets.impl.commons.effects.actions.AdvancedTrigger;
import net.jalrobex.pets.impl.commons.effects.actions.utils.RollItemType;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Runs when a player takes an item into a hand.
 */
public class HoldItemTrigger extends AdvancedTrigger {
    /**
     * Set by each constructor call, so it holds the last instance made and stays null until one is
     * constructed.
     */
    private static HoldItemTrigger holdItemTrigger;
    private static final AdvancedEffect[] activeEffects = new AdvancedEffect[0];

    public HoldItemTrigger() {
        super("HOLD_ITEM");
        holdItemTrigger = this;
    }

    public static HoldItemTrigger getHoldItemTrigger() {
        return holdItemTrigger;
    }

    public static AdvancedEffect[] getActiveEffects() {
        return activeEffects;
    }

    /**
     * MONITOR with ignoreCancelled runs after other handlers have settled the event and skips it
     * when cancelled, so only slot changes that go through reach the trigger.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onHeld(PlayerItemHeldEvent event) {
        Player player = event.getPlayer();
        // Both slots are read from the inventory by index. Example: moving from hotbar slot 0 to
        // slot 3 removes what slot 0's item gave and applies slot 3's item.
        executeCheck(player, player.getInventory().getItem(event.getPreviousSlot()), player.getInventory().getItem(event.getNewSlot()));
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onSwap(PlayerSwapHandItemsEvent event) {
        Player player = event.getPlayer();
        // The event's hand items are the ones after the swap, so the new off-hand item is the old
        // main-hand item. This check removes that item and applies the new main-hand item, and the
        // next line does the same for the off hand.
        executeCheck(player, event.getOffHandItem(), event.getMainHandItem());
        executeOffhandCheck(player, event.getMainHandItem(), event.getOffHandItem());
    }

    /**
     * Takes away what the old main hand item gave and applies what the new one gives.
     */
    public void executeCheck(Player player, ItemStack oldItem, ItemStack newItem) {
        // Removal runs first, so what the old item gave is taken away before the new item's
        // effects are applied.
        execute(player, oldItem, RollItemType.HAND, true);
        execute(player, newItem, RollItemType.HAND, false);
    }

    public void executeOffhandCheck(Player player, ItemStack oldItem, ItemStack newItem) {
        execute(player, oldItem, RollItemType.OFFHAND, true);
        execute(player, newItem, RollItemType.OFFHAND, false);
    }

    private void execute(Player player, ItemStack item, RollItemType type, boolean removal) {
        // A null or air stack has nothing to add or remove, so an empty hand builds no execution.
        if (item == null || item.getType().isAir()) return;
        // A dead player, or one no longer valid, gets no execution.
        if (player.isDead() || !player.isValid()) return;
        executionBuilder()
                .setAttacker(player)
                .setAttackerMain(true)
                .setItemType(type)
                .setItem(item)
                .setRemoval(removal)
                .buildAndExecute();
    }
}
