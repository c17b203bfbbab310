/*
 * Loads locale.yml from the plug-in's data folder, first copying the bundled default when the file
 * is absent, and hands out its strings with '&' colour codes translated. A key that is missing
 * yields the fallback, which is the key itself unless one is given.
 */
package net.jalrobex.pets.handlers;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class LocaleHandler {

    private static final String FILE_NAME = "locale.yml";
    private final LocaleFile file;

    public LocaleHandler(JavaPlugin plugin) {
        // saveResource is called only when the file is absent, so edits a server owner has made
        // are never overwritten.
        if (!new File(plugin.getDataFolder(), FILE_NAME).exists()) {
            plugin.saveResource(FILE_NAME, false);
        }
        this.file = new LocaleFile(YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), FILE_NAME)));
    }

    public LocaleFile getFile() {
        return file;
    }

    public String getString(String key) {
        return getString(key, key);
    }

    public String getString(String key, String fallback) {
        String value = file.getLocaleConfig().getString(key, fallback);
        // With a null fallback and a missing key, the result is null and nothing is translated;
        // otherwise, for example, "&aHi" becomes green "Hi".
        return value == null ? null : ChatColor.translateAlternateColorCodes('&', value);
    }

    public String getPrefix() {
        return getString("prefix", "");
    }

    public static class LocaleFile {
        private final FileConfiguration localeConfig;

        LocaleFile(FileConfiguration localeConfig) {
            this.localeConfig = localeConfig;
        }

        public FileConfiguration getLocaleConfig() {
            return localeConfig;
        }
    }
}
