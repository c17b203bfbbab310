// Stand-in for the Bukkit API (org.bukkit.plugin.RegisteredListener), written from this plug-in's calls.
package org.bukkit.plugin;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Wraps one reflected handler method and calls it for events that fit its parameter. Unlike
 * Bukkit, which wraps a handler's failure in an EventException, this stub throws the handler's own
 * exception.
 */
public class RegisteredListener {
    private final Listener listener;
    private final Plugin plugin;
    private final EventPriority priority;
    private final boolean ignoreCancelled;
    private final Method method;
    private final Class<?> eventClass;

    public RegisteredListener(Listener listener, Plugin plugin, EventPriority priority, boolean ignoreCancelled, Method method) {
        this.listener = listener;
        this.plugin = plugin;
        this.priority = priority;
        this.ignoreCancelled = ignoreCancelled;
        this.method = method;
        this.eventClass = method.getParameterTypes()[0];
    }

    public Listener getListener() {
        return listener;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public EventPriority getPriority() {
        return priority;
    }

    /** Calls the handler method if the event fits its parameter and, for ignoreCancelled handlers, is not cancelled. */
    public void callEvent(Event event) throws Throwable {
        if (!eventClass.isInstance(event)) {
            return;
        }
        if (ignoreCancelled && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
            return;
        }
        try {
            method.invoke(listener, event);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
