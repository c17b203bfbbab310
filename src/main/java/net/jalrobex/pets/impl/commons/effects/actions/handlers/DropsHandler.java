package net.jalrobex.pets.impl.commons.effects.actions.handlers;

import java.util.HashMap;
import java.util.Iterator;

import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.impl.utils.abilities.DropsSettings;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;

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

    /**
     * Once the execution's effects have run: where they break blocks, the execution's block is broken without its own
     * drops and the collected items fall in their place; a multiplier alone (nothing broken) drops that many more.
     * The items fall multiplied, and smelted where the effects smelt.
     */
    public void applyDrops(Block block) {
        if (settings.isBreakBlocks() && block != null) {
            block.setType(Material.AIR);
        } else if (settings.getDropsMultiplier() == 1) {
            return;
        }
        drops.forEach((location, collection) -> {
            for (ItemStack item : collection.getItems()) {
                for (int i = 0; i < settings.getDropsMultiplier(); i++) {
                    collection.getParsedItems().add(settings.isSmelt() ? smelt(item) : item);
                }
            }
            ASManager.dropItem(location, collection.getParsedItems().toArray(new ItemStack[0]));
        });
    }

    private static ItemStack smelt(ItemStack item) {
        Iterator<Recipe> recipes = Bukkit.recipeIterator();
        while (recipes.hasNext()) {
            Recipe recipe = recipes.next();
            if (recipe instanceof FurnaceRecipe && ((FurnaceRecipe) recipe).getInput().getType() == item.getType()) {
                ItemStack smelted = recipe.getResult();
                smelted.setAmount(item.getAmount());
                return smelted;
            }
        }
        return item;
    }
}
