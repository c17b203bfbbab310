package net.jalrobex.pets.impl.utils.hooks;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Bukkit;

public class HooksHandler {

    private static final Map<HookPlugin, PluginHookInstance> hooks = new EnumMap<>(HookPlugin.class);

    // Makes a hook for every hooked plug-in that is enabled on the server; run once the server has enabled the plug-ins.
    public static void loadHooks() {
        hooks.clear();
        for (HookPlugin plugin : HookPlugin.values()) {
            if (Bukkit.getPluginManager().isPluginEnabled(plugin.getPluginName())) {
                hooks.put(plugin, plugin.createHook());
            }
        }
    }

    public static boolean isEnabled(HookPlugin plugin) {
        PluginHookInstance hook = hooks.get(plugin);
        return hook != null && hook.isEnabled();
    }

    public static PluginHookInstance getHook(HookPlugin plugin) {
        return hooks.get(plugin);
    }
}
