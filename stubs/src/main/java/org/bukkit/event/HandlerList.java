// Stand-in for the Bukkit API (org.bukkit.event.HandlerList), written from this plug-in's calls.
package org.bukkit.event;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

public class HandlerList {
    private static final List<HandlerList> ALL = new ArrayList<>();
    private final EnumMap<EventPriority, List<RegisteredListener>> slots = new EnumMap<>(EventPriority.class);

    public HandlerList() {
        for (EventPriority p : EventPriority.values()) {
            slots.put(p, new ArrayList<>());
        }
        synchronized (ALL) {
            ALL.add(this);
        }
    }

    /**
     * A RegisteredListener added twice is kept twice here, unlike Bukkit, which throws
     * IllegalStateException when that listener is already registered.
     */
    public synchronized void register(RegisteredListener listener) {
        slots.get(listener.getPriority()).add(listener);
    }

    public synchronized void unregister(Listener listener) {
        for (List<RegisteredListener> list : slots.values()) {
            list.removeIf(r -> r.getListener() == listener);
        }
    }

    public synchronized void unregister(Plugin plugin) {
        for (List<RegisteredListener> list : slots.values()) {
            list.removeIf(r -> r.getPlugin() == plugin);
        }
    }

    /** The listeners in priority order, LOWEST first and MONITOR last. */
    public synchronized RegisteredListener[] getRegisteredListeners() {
        List<RegisteredListener> out = new ArrayList<>();
        for (List<RegisteredListener> list : slots.values()) {
            out.addAll(list);
        }
        return out.toArray(new RegisteredListener[0]);
    }

    public static void unregisterAll(Plugin plugin) {
        synchronized (ALL) {
            for (HandlerList h : ALL) {
                h.unregister(plugin);
            }
        }
    }
}
