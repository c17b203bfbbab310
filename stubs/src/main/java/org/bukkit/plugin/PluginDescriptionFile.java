// Stand-in for the Bukkit API (org.bukkit.plugin.PluginDescriptionFile), read from plugin.yml; written from this plug-in's calls.
package org.bukkit.plugin;

import org.yaml.snakeyaml.Yaml;

import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the name, version, main class and commands from plugin.yml. Unlike Bukkit, which throws
 * when name, version or main is missing, this stub accepts such a file, and a missing name becomes
 * the text "null".
 */
public final class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;
    private final Map<String, Map<String, Object>> commands = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) {
        Object loaded = new Yaml().load(stream);
        Map<String, Object> map = loaded instanceof Map ? (Map<String, Object>) loaded : Collections.emptyMap();
        this.name = String.valueOf(map.get("name"));
        this.version = map.get("version") == null ? null : String.valueOf(map.get("version"));
        this.main = map.get("main") == null ? null : String.valueOf(map.get("main"));
        if (map.get("commands") instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) map.get("commands")).entrySet()) {
                Map<String, Object> props = new LinkedHashMap<>();
                if (e.getValue() instanceof Map) {
                    for (Map.Entry<?, ?> p : ((Map<?, ?>) e.getValue()).entrySet()) {
                        props.put(String.valueOf(p.getKey()), p.getValue());
                    }
                }
                commands.put(String.valueOf(e.getKey()), props);
            }
        }
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    public Map<String, Map<String, Object>> getCommands() {
        return commands;
    }

    public String getFullName() {
        return name + " v" + version;
    }
}
