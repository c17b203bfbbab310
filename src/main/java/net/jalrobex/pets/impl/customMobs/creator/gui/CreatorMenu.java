/*
 * Base listener for the mob-creator inventories. Each menu registers itself with the plugin
 * manager when constructed and stores a colour-translated title. onClick keeps only clicks on
 * views whose title matches that title, ignoring case, cancels them, and passes a
 * CreatorClickEvent carrying the player and their MobCreation to the subclass's onEditorClick. The
 * class also holds the static effects array that the menus test before building, plus colour and
 * sizing helpers.
 */
package net.jalrobex.pets.impl.customMobs.creator.gui;

import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.customMobs.creator.MobCreation;
import net.jalrobex.pets.impl.customMobs.creator.MobCreatorHandler;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class CreatorMenu implements Listener {

    private String invName = "";
    /**
     * Shared by every menu. The static block sets it to a three-element array of nulls unless it
     * is already set, and the menus only test it for null.
     */
    private static AdvancedEffect[] effects;
    static {
        if (CreatorMenu.getEffects() == null) CreatorMenu.setEffects(new AdvancedEffect[3]);
    }

    public CreatorMenu(JavaPlugin plugin) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    public String getInvName() {
        return invName;
    }

    public void setInvName(String invName) {
        // The title is stored already translated, so it can match the view title that onClick
        // compares against.
        this.invName = ChatColor.translateAlternateColorCodes('&', invName);
    }


    @EventHandler
    public void onClick(InventoryClickEvent e) {
        if (e.getClickedInventory() == null) return;
        if (e.getCurrentItem() == null) return;
        // Every registered menu receives every click, so this title test routes a click to its
        // menu; two menus with equal titles would both handle it.
        if (!(e.getView().getTitle().equalsIgnoreCase(getInvName()))) return;

        e.setCancelled(true);
        Player p = (Player) e.getWhoClicked();
        MobCreatorHandler h = MobCreatorHandler.getHandler();
        // This may be null if the player has no editor, in which case subclasses get a null
        // creator.
        MobCreation c = h.getEditor(p.getUniqueId());
        CreatorClickEvent creatorEvent = new CreatorClickEvent(e.getView(), e.getSlotType(), e.getSlot(), e.getClick(), e.getAction());
        e.setCursor(null);
        creatorEvent.setCreator(c);
        creatorEvent.setPlayer(p);

        onEditorClick(creatorEvent);

    }

    /**
     * Does nothing by default; each menu overrides it to act on its own tagged items.
     */
    void onEditorClick(CreatorClickEvent e) {
    }


    /**
     * Rounds up to a multiple of 9 and clamps the result to 9..54. For example, 20 gives 27, 60
     * gives 54, and 0 gives 9.
     */
    public int getResponsiveInventorySize(int size) {
        if (size <= 9) return 9;
        int rounded = size;
        if (size % 9 > 0) rounded = size/9 * 9 + 9;
        return Math.min(rounded, 54);
    }

    public static String color(String msg) {
        return ChatColor.translateAlternateColorCodes('&', msg);
    }

    public static void setEffects(AdvancedEffect[] effects) {
        CreatorMenu.effects = effects;
    }

    public static AdvancedEffect[] getEffects() {
        return effects;
    }

}
