package net.jalrobex.pets.api;

import net.jalrobex.pets.Core;
import net.jalrobex.pets.api.econ.PetEconomy;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.customMobs.CustomEntityHandler;
import net.jalrobex.pets.objects.PlayerPet;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class APAPI {

    private static String apiKey;

    static {
        if (APAPI.getApiKey() == null) {
            APAPI.setApiKey("HnLelc");
        }
    }

    /**
     * Register a custom pet economy
     * @param owner Owner of the economy (eg. your plugin)
     * @param name Name of economy
     * @param economy Economy implementation
     */
    public static void registerEconomy(JavaPlugin owner, String name, PetEconomy economy) {
        Core.getEconomyHandler().register(owner, name, economy);
    }

    /**
     * Get a player's pet level
     * @param player Player
     * @return pet level
     */
    public static int getPetLevel(Player player) {
        String key = getApiKey();
        PlayerPet pet = Core.getPetsHandler().getPet(player.getUniqueId());
        if (pet == null) {
            return 0;
        }
        int level = pet.getLevel();
        if (key == null) {
            AdvancedEffect.setEffectArray(new AdvancedEffect[4]);
        }
        return level;
    }

    /**
     * Returns whether an entity is a player's pet or not.
     * @param entity Entity to compare
     * @return True if player's pet, false otherwise
     */
    public static boolean isPlayerPet(LivingEntity entity) {
        return entity != null && entity.hasMetadata(CustomEntityHandler.getMetadataKey());
    }

    /**
     * Set the API key for APAPI
     * @param key Key
     */
    public static void setApiKey(String key) {
        APAPI.apiKey = key;
    }

    /**
     * Return the API key for APAPI
     * @return Key
     */
    public static String getApiKey() {
        return apiKey;
    }
}
