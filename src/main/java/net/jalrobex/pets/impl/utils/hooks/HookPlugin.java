package net.jalrobex.pets.impl.utils.hooks;

import java.util.function.Supplier;

import net.jalrobex.pets.impl.utils.hooks.factions.FactionsPluginHook;
import net.jalrobex.pets.impl.utils.hooks.plugins.ItemsAdderHook;
import net.jalrobex.pets.impl.utils.hooks.plugins.LandsHook;
import net.jalrobex.pets.impl.utils.hooks.plugins.McMMOHook;
import net.jalrobex.pets.impl.utils.hooks.plugins.MythicMobsHook;
import net.jalrobex.pets.impl.utils.hooks.plugins.OraxenHook;
import net.jalrobex.pets.impl.utils.hooks.plugins.ProtectionStonesHook;
import net.jalrobex.pets.impl.utils.hooks.plugins.SlimeFunHook;
import net.jalrobex.pets.impl.utils.hooks.plugins.WorldGuardHook;

// The outside plug-ins this plug-in hooks into, with the name each one has on the server.
public enum HookPlugin {
    WORLDGUARD("WorldGuard", () -> new WorldGuardHook()),
    SLIMEFUN("Slimefun", () -> new SlimeFunHook()),
    FACTIONS("Factions", () -> new FactionsPluginHook()),
    LANDS("Lands", () -> new LandsHook()),
    ITEMSADDER("ItemsAdder", () -> new ItemsAdderHook()),
    ORAXEN("Oraxen", () -> new OraxenHook()),
    PROTECTIONSTONES("ProtectionStones", () -> new ProtectionStonesHook()),
    MCMMO("mcMMO", () -> new McMMOHook()),
    MYTHICMOBS("MythicMobs", () -> new MythicMobsHook()),
    ESSENTIALS("Essentials", null),
    CMI("CMI", null);

    private final String pluginName;
    // Lambdas, so a hook class (and the plug-in API it calls) is only loaded when its plug-in is there
    private final Supplier<PluginHookInstance> factory;

    HookPlugin(String pluginName, Supplier<PluginHookInstance> factory) {
        this.pluginName = pluginName;
        this.factory = factory;
    }

    public String getPluginName() {
        return pluginName;
    }

    public PluginHookInstance createHook() {
        return factory == null ? new PluginHookInstance(this) : factory.get();
    }
}
