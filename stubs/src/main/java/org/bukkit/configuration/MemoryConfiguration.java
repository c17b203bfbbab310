// Stand-in for the Bukkit API (org.bukkit.configuration.MemoryConfiguration): a root section with optional defaults; written from this plug-in's calls.
package org.bukkit.configuration;

public class MemoryConfiguration extends MemorySection {
    private MemoryConfiguration defaults;

    public MemoryConfiguration() {
        super();
    }

    public void setDefaults(MemoryConfiguration defaults) {
        this.defaults = defaults;
    }

    public MemoryConfiguration getDefaults() {
        return defaults;
    }
}
