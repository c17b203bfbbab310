/*
 * Thin wrappers around the Bukkit scheduler that register each task under the Core plugin instance
 * and return its task id, which can later be used to cancel it. Delays and periods are in server
 * ticks.
 */
package net.jalrobex.pets.utils;

import net.jalrobex.pets.Core;

import org.bukkit.Bukkit;

public class SchedulerUtils {
    public static int runTaskLater(Runnable runnable, long ticks) {
        return Bukkit.getScheduler().runTaskLater(Core.getInstance(), runnable, ticks).getTaskId();
    }

    public static int runTaskLater(Runnable runnable) {
        // The default delay is one tick.
        return runTaskLater(runnable, 1);
    }

    public static int runTaskTimer(Runnable runnable, long delay, long ticks) {
        return Bukkit.getScheduler().runTaskTimer(Core.getInstance(), runnable, delay, ticks).getTaskId();
    }

    public static int runTask(Runnable runnable) {
        return Bukkit.getScheduler().runTask(Core.getInstance(), runnable).getTaskId();
    }

    public static int runTaskAsync(Runnable runnable) {
        // The runnable runs off the main server thread.
        return Bukkit.getScheduler().runTaskAsynchronously(Core.getInstance(), runnable).getTaskId();
    }
}
