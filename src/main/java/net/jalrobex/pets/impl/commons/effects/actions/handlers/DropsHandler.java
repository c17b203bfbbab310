package net.jalrobex.pets.impl.commons.effects.actions.handlers;

import java.util.HashMap;

import net.jalrobex.pets.impl.utils.abilities.DropsSettings;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

/**
 * The drops of one execution: where they fall and how the effects change them.
 */
public class DropsHandler {
    private final DropsSettings settings = new DropsSettings();
    private final HashMap<Location, DropsCollection> drops = new HashMap<>();

    public DropsSettings getSettings() {
        return settings;
    }

    public HashMap<Location, DropsCollection> getDrops() {
        return drops;
    }

    public void addDrops(Location location, ItemStack... items) {
        DropsCollection collection = drops.computeIfAbsent(location, l -> new DropsCollection());
        for (ItemStack item : items) {
            collection.getItems().add(item);
        }
    }
}
