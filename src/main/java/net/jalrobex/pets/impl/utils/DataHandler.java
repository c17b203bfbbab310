package net.jalrobex.pets.impl.utils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

// A yml file of the plug-in's data folder (name without ".yml"); unless it is a data-only file, the plug-in's own copy
// of it is put in place first when missing
public class DataHandler {
    private final JavaPlugin plugin;
    private final File file;
    private FileConfiguration config;

    public DataHandler(String name, JavaPlugin plugin) {
        this(name, plugin, false);
    }

    public DataHandler(String name, JavaPlugin plugin, boolean dataOnly) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), name + ".yml");
        if (!file.exists() && !dataOnly && plugin.getResource(name + ".yml") != null) {
            plugin.saveResource(name + ".yml", false);
        }
        this.config = YamlConfiguration.loadConfiguration(file);
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public boolean isPath(String path) {
        return config.contains(path);
    }

    public String getString(String path) {
        return config.getString(path);
    }

    public int getInt(String path) {
        return config.getInt(path);
    }

    public boolean getBoolean(String path, boolean def) {
        return config.getBoolean(path, def);
    }

    public List<String> getStringList(String path) {
        return config.getStringList(path);
    }

    public String getStringColored(String path) {
        String value = config.getString(path);
        return value == null ? null : ColorUtils.format(value);
    }

    // The direct keys of the section at path; empty when there is no such section
    public Set<String> getKeys(String path) {
        ConfigurationSection section = config.getConfigurationSection(path);
        return section == null ? new HashSet<>() : section.getKeys(false);
    }

    // The section at path as a map of its direct keys to their values; empty when there is no such section
    public <T> HashMap<String, T> sectionToMap(String path, Class<T> type) {
        HashMap<String, T> map = new HashMap<>();
        ConfigurationSection section = config.getConfigurationSection(path);
        if (section != null) {
            for (String key : section.getKeys(false)) {
                map.put(key, type.cast(section.get(key)));
            }
        }
        return map;
    }

    public void save() {
        try {
            file.getParentFile().mkdirs();
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void saveAsync() {
        String data = config.saveToString();
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            try {
                file.getParentFile().mkdirs();
                java.nio.file.Files.write(file.toPath(), data.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }
}
