/*
 * Base hook for an outside plug-in; it checks on each call whether that plug-in is enabled, looked
 * up by its server name.
 */
package net.jalrobex.pets.impl.utils.hooks;

import org.bukkit.Bukkit;

public class PluginHookInstance {

    private final HookPlugin plugin;

    public PluginHookInstance(HookPlugin plugin) {
        this.plugin = plugin;
    }

    public boolean isEnabled() {
        return Bukkit.getPluginManager().isPluginEnabled(plugin.getPluginName());
    }
}
