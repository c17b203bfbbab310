// Plain working PluginManager for the Bukkit stand-in: plug-ins by name, enable/disable, @EventHandler registration and delivery.
package org.bukkit.plain;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredListener;
import org.bukkit.plugin.java.JavaPlugin;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

public class PlainPluginManager implements PluginManager {
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final PlainScheduler scheduler;

    public PlainPluginManager(PlainScheduler scheduler) {
        this.scheduler = scheduler;
    }

    public void addPlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
    }

    @Override
    public Plugin getPlugin(String name) {
        // The name is looked up as given, unlike Bukkit, which first turns spaces into
        // underscores.
        return plugins.get(name);
    }

    @Override
    public Plugin[] getPlugins() {
        return plugins.values().toArray(new Plugin[0]);
    }

    @Override
    public boolean isPluginEnabled(String name) {
        return isPluginEnabled(getPlugin(name));
    }

    @Override
    public boolean isPluginEnabled(Plugin plugin) {
        return plugin != null && plugins.containsValue(plugin) && plugin.isEnabled();
    }

    /** Enables the plug-in (calls onEnable); an error is logged with its cause chain and the server goes on. */
    @Override
    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled() || !(plugin instanceof JavaPlugin)) {
            return;
        }
        plugin.getLogger().info("Enabling " + plugin.getDescription().getFullName());
        try {
            ((JavaPlugin) plugin).setEnabled(true);
        } catch (Throwable t) {
            plugin.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getFullName()
                    + ": " + describe(t));
        }
    }

    /** Disables the plug-in (calls onDisable), cancels its tasks and unregisters its listeners. */
    @Override
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled() || !(plugin instanceof JavaPlugin)) {
            return;
        }
        plugin.getLogger().info("Disabling " + plugin.getDescription().getFullName());
        try {
            ((JavaPlugin) plugin).setEnabled(false);
        } catch (Throwable t) {
            plugin.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getDescription().getFullName()
                    + ": " + describe(t));
        }
        scheduler.cancelTasks(plugin);
        HandlerList.unregisterAll(plugin);
    }

    /** Delivers the event to its handlers by priority; a handler's error is logged and the others still run. */
    @Override
    public void callEvent(Event event) {
        // Handlers run on the calling thread with no check of the event's synchronous flag, unlike
        // Bukkit, which throws IllegalStateException when an event is fired from the wrong thread.
        for (RegisteredListener listener : event.getHandlers().getRegisteredListeners()) {
            if (!listener.getPlugin().isEnabled()) {
                continue;
            }
            try {
                listener.callEvent(event);
            } catch (Throwable t) {
                listener.getPlugin().getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName()
                        + " to " + listener.getPlugin().getDescription().getFullName() + ": " + describe(t));
            }
        }
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        Set<Method> methods = new LinkedHashSet<>();
        for (Method m : listener.getClass().getMethods()) {
            methods.add(m);
        }
        for (Method m : listener.getClass().getDeclaredMethods()) {
            methods.add(m);
        }
        for (Method method : methods) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler == null || method.isBridge() || method.isSynthetic()) {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                plugin.getLogger().severe(plugin.getDescription().getFullName() + " attempted to register an invalid EventHandler method signature \""
                        + method.toGenericString() + "\" in " + listener.getClass());
                continue;
            }
            method.setAccessible(true);
            getHandlerList(params[0]).register(new RegisteredListener(listener, plugin, handler.priority(), handler.ignoreCancelled(), method));
        }
    }

    private static HandlerList getHandlerList(Class<?> eventClass) {
        for (Class<?> c = eventClass; c != null && Event.class.isAssignableFrom(c) && c != Event.class; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod("getHandlerList");
                method.setAccessible(true);
                return (HandlerList) method.invoke(null);
            } catch (NoSuchMethodException ignored) {
                // look in the superclass
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot get the handler list of " + c.getName(), e);
            }
        }
        // Bukkit throws IllegalPluginAccessException here; this stub throws
        // IllegalArgumentException with the same message.
        throw new IllegalArgumentException("Unable to find handler list for event " + eventClass.getName()
                + ". Static getHandlerList method required!");
    }

    /** The throwable and its causes, each with the place it was thrown, so the log shows which class stopped it. */
    public static String describe(Throwable t) {
        StringBuilder sb = new StringBuilder();
        String indent = "";
        for (Throwable c = t; c != null; c = c.getCause() == c ? null : c.getCause()) {
            sb.append(indent.isEmpty() ? "" : "\n" + indent + "caused by: ").append(c);
            StackTraceElement[] trace = c.getStackTrace();
            for (int i = 0; i < Math.min(3, trace.length); i++) {
                sb.append("\n").append(indent).append("    at ").append(trace[i]);
            }
            indent += "  ";
        }
        return sb.toString();
    }
}
