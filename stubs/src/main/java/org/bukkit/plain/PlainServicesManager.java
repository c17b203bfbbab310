// Plain working ServicesManager for the Bukkit stand-in: providers by service class.
package org.bukkit.plain;

import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Looks up the first provider listed for a service class, or null when none is listed.
 */
public class PlainServicesManager implements ServicesManager {
    private final Map<Class<?>, List<RegisteredServiceProvider<?>>> providers = new HashMap<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        synchronized (providers) {
            List<RegisteredServiceProvider<?>> list = providers.get(service);
            return list == null || list.isEmpty() ? null : (RegisteredServiceProvider<T>) list.get(0);
        }
    }
}
