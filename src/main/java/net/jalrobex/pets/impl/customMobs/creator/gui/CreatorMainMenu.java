/*
 * Builds and handles the top-level custom mob editor menu. open lists every registered EntityBase
 * as an item tagged with "edit" and the mob's name, adds shared controls and a create button
 * tagged with "action", then shows the inventory. onEditorClick reads those tags back. An action
 * tag is handled first, and only items without one are checked for an edit tag, which passes the
 * mob name to MobCreatorHandler. open relies on the static menu field that the constructor sets,
 * so an instance must exist before open is called.
 */
package net.jalrobex.pets.impl.customMobs.creator.gui;

import net.jalrobex.pets.impl.customMobs.CustomEntityHandler;
import net.jalrobex.pets.impl.customMobs.creator.MobCreatorHandler;
import net.jalrobex.pets.impl.customMobs.entityBuilders.EntityBase;
import net.jalrobex.pets.impl.utils.items.ItemBuilder;
import net.jalrobex.pets.impl.utils.nbt.NBTapi;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class CreatorMainMenu extends CreatorMenu {

    /**
     * Holds the last constructed instance, which the static open uses for its size helper, its
     * title and the controls.
     */
    private static CreatorMenu menu;

    public CreatorMainMenu(JavaPlugin providingPlugin) {
        super(providingPlugin);
        menu = this;
        setInvName("&aCustom Mobs Editor");
    }

    @Override
    void onEditorClick(CreatorClickEvent e) {
        Player p = e.getPlayer();
        ItemStack item = e.getCurrentItem();

        String action = NBTapi.get("action", item);
        if(action != null && !action.isEmpty()) {
            if(action.equalsIgnoreCase("close")) {
                p.closeInventory();
            } else if(action.equalsIgnoreCase("next")) {

            } else if(action.equalsIgnoreCase("back")) {

            } else if(action.equalsIgnoreCase("create")) {
                // A null name starts the editor without an existing mob. Unlike the edit path, the
                // menu is not closed first.
                MobCreatorHandler.getHandler().startNewEditor(null, p);
            }
            return;
        }

        String mob = NBTapi.get("edit", item);
        if(mob != null && !mob.isEmpty()) {
            p.closeInventory();
            MobCreatorHandler.getHandler().startNewEditor(mob, p);
            return;
        }
    }

    public static void open(Player p) {
        int mobCount = CustomEntityHandler.getCustomEntityHandler().getBaseList().size();

        // Asks for room for the mobs plus nine extra slots, so 5 mobs ask for 14. This leaves
        // space for the controls and the create button added below.
        Inventory inv = Bukkit.createInventory(null, menu.getResponsiveInventorySize(mobCount + 9), menu.getInvName());
        for (EntityBase base : CustomEntityHandler.getCustomEntityHandler().getBaseList()) {
            try {
                ItemStack item = base.getDisplayitem();

                // A missing or AIR display item falls back to a barrier, so every mob still gets a
                // clickable entry.
                ItemBuilder head = new ItemBuilder(item != null && !item.getType().equals(Material.AIR) ? item : new ItemStack(Material.matchMaterial("BARRIER")));
                head.setName(color("&eEdit &7" + base.getName()));

                head.addLoreLine(color(""));
                head.addLoreLine(color("&8- &eParts: &7" + base.getParts().size()));
                head.addLoreLine(color("&8- &eHealth: &7" + base.getHealth()));
                head.addLoreLine(color("&8- &eSounds: &7" + base.getSounds()));
                head.addLoreLine(color(""));
                head.addLoreLine(color("&e(!) &7&oLeft-Click&7 to edit the custom mob"));

                inv.addItem(NBTapi.addNBTTag("edit", base.getName(), head.toItemStack()));
            } catch (Exception ev) {
                String errorMessage = "§cFailed to open editor for mob base " + base.getMobFile().getName() + "! This is a configuration issue.";
                p.sendMessage(errorMessage);
                CustomEntityHandler.getCustomEntityHandler().getPluginInstance().getLogger().warning(errorMessage);
                ev.printStackTrace();
            }
        }

        CreatorEditMob.initControls(inv, menu);
        // The create button goes in the second-to-last slot, which is slot 52 of a 54-slot
        // inventory.
        inv.setItem(inv.getSize() - 2, NBTapi.addNBTTag("action", "create", new ItemBuilder(Material.ARMOR_STAND).setName(color("&aCreate a new Custom Mob")).toItemStack()));

        p.openInventory(inv);
    }
}
