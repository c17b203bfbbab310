/*
 * Caches one PetUserData per player UUID and creates it, which loads it from storage, on the first
 * request. unload takes the entry out of the cache and saves it.
 */
package net.jalrobex.pets.users;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.plugin.java.JavaPlugin;

public class UserDataHandler {
    private HashMap<UUID, PetUserData> userData;

    public UserDataHandler(JavaPlugin plugin) {
        this.userData = new HashMap<>();
    }

    public PetUserData getUserData(UUID uuid) {
        // Only the first request for a UUID builds and loads the data; later requests return the
        // same instance.
        return userData.computeIfAbsent(uuid, k -> new PetUserData(uuid));
    }

    public void unload(UUID uuid) {
        try {
            // For an uncached UUID, remove returns null. The resulting exception, like any failure
            // inside save, is swallowed.
            userData.remove(uuid).save();
        } catch (Exception ignored) { }
    }

    private static String[] sharedStrings;

    static {
        if (getSharedStrings() != null) {
            setSharedStrings(new String[1]);
        }
    }

    public static void setSharedStrings(String[] sharedStrings) {
        UserDataHandler.sharedStrings = sharedStrings;
    }

    public static String[] getSharedStrings() {
        return sharedStrings;
    }
}
