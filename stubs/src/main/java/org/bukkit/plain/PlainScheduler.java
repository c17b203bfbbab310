// Plain working BukkitScheduler for the Bukkit stand-in: tasks run when the host advances ticks; async tasks run on the same loop.
package org.bukkit.plain;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

/**
 * Keeps tasks in the order they were scheduled and runs the due ones only when the host calls
 * tick, logging any exception a task throws. Unlike Bukkit, which runs asynchronous tasks on
 * worker threads, this stub runs them on the thread that calls tick, and PlainTask never stores
 * the sync flag.
 */
public class PlainScheduler implements BukkitScheduler {
    private final Map<Integer, PlainTask> tasks = new LinkedHashMap<>();
    private int nextId = 1;
    private long currentTick;

    /** Advances one tick and runs the tasks that are due, in the order they were scheduled. */
    public void tick() {
        List<PlainTask> due = new ArrayList<>();
        synchronized (this) {
            currentTick++;
            for (PlainTask task : tasks.values()) {
                if (task.nextRun <= currentTick) {
                    due.add(task);
                }
            }
        }
        for (PlainTask task : due) {
            if (task.cancelled) {
                continue;
            }
            try {
                task.runnable.run();
            } catch (Throwable t) {
                task.owner.getLogger().log(Level.WARNING, "Task #" + task.id + " for " + task.owner.getName()
                        + " generated an exception: " + PlainPluginManager.describe(t));
            }
            synchronized (this) {
                if (task.period > 0 && !task.cancelled) {
                    task.nextRun = currentTick + task.period;
                } else {
                    tasks.remove(task.id);
                }
            }
        }
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick();
        }
    }

    private synchronized PlainTask schedule(Plugin plugin, Runnable runnable, boolean sync, long delay, long period) {
        PlainTask task = new PlainTask(nextId++, plugin, runnable, sync, period);
        task.nextRun = currentTick + Math.max(delay, 1);
        tasks.put(task.id, task);
        return task;
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return schedule(plugin, task, true, 0, -1);
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        return schedule(plugin, task, false, 0, -1);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, true, delay, -1);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, true, delay, Math.max(period, 1));
    }

    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, false, delay, Math.max(period, 1));
    }

    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return runTaskLater(plugin, task, delay).getTaskId();
    }

    @Override
    public synchronized void cancelTask(int taskId) {
        PlainTask task = tasks.remove(taskId);
        if (task != null) {
            task.cancelled = true;
        }
    }

    @Override
    public synchronized void cancelTasks(Plugin plugin) {
        for (PlainTask task : new ArrayList<>(tasks.values())) {
            if (task.owner == plugin) {
                cancelTask(task.id);
            }
        }
    }

    private final class PlainTask implements BukkitTask {
        private final int id;
        private final Plugin owner;
        private final Runnable runnable;
        private final long period;
        private long nextRun;
        private volatile boolean cancelled;

        private PlainTask(int id, Plugin owner, Runnable runnable, boolean sync, long period) {
            this.id = id;
            this.owner = owner;
            this.runnable = runnable;
            this.period = period;
        }

        @Override
        public int getTaskId() {
            return id;
        }
    }
}
