/*
 * Each constant maps to a data-folder file named after it in lower case, e.g. MOB_HEADS to
 * mob_heads.yml, loaded on the first getConfig call and cached in the constant.
 */
package net.jalrobex.pets.impl.utils.configs;

import java.io.File;
import java.util.Locale;

import net.jalrobex.pets.Core;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

// The plug-in's extra yml files, each loaded once from its data folder
public enum YamlFile {
    MOB_HEADS;

    private YamlConfiguration config;

    public YamlConfiguration getConfig() {
        // Loaded once and never reloaded, so later edits to the file are not seen; a missing file
        // gives an empty config.
        if (config == null) {
            config = YamlConfiguration.loadConfiguration(new File(Core.getInstance().getDataFolder(),
                    name().toLowerCase(Locale.ROOT) + ".yml"));
        }
        return config;
    }

    public ConfigurationSection getConfigSection(String path) {
        ConfigurationSection section = getConfig().getConfigurationSection(path);
        // A missing section is created in memory, so callers never get null; nothing here saves
        // it.
        return section != null ? section : getConfig().createSection(path);
    }
}
