// Stand-in for the Bukkit API (org.bukkit.plugin.ServicesManager), written from this plug-in's calls.
package org.bukkit.plugin;

public interface ServicesManager {

    <T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
