/*
 * Listens for creature spawns at monitor priority and, while the shared static flag is on, clears
 * any cancellation. It also holds one static string that the other listeners read and write.
 */
package net.jalrobex.pets.listeners.pets;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class ForceRegionSpawn implements Listener {

    /**
     * This flag is public and set by other code; while it is true, every creature spawn is
     * uncancelled.
     */
    public static boolean force = false;
    private static String storedValue;
    static {
        setStoredValue("");
    }

    /**
     * MONITOR runs after all other priorities, so this overrides cancellations made by earlier
     * handlers.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onSpawn(CreatureSpawnEvent e) {
        if(force) e.setCancelled(false);
    }

    public static void setStoredValue(String storedValue) {
        ForceRegionSpawn.storedValue = storedValue;
    }

    public static String getStoredValue() {
        return storedValue;
    }
}
