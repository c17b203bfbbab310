/*
 * getServerUUID loads the bStats file relative to the server's working directory, so every call
 * returns the same id once one has been stored.
 */
package net.jalrobex.pets.impl.utils;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;

// Reads the server's id from plugins/bStats/config.yml, making and storing one when none is there.
public class RunnableMetrics {

    public static String getServerUUID() {
        File file = new File(new File("plugins", "bStats"), "config.yml");
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        String id = config.getString("serverUuid");
        // A missing file loads as an empty config, so this branch also runs on first start.
        if (id == null) {
            id = UUID.randomUUID().toString();
            config.set("serverUuid", id);
            try {
                file.getParentFile().mkdirs();
                // A failed save is ignored; the new id is still returned, and a later call makes
                // another one.
                config.save(file);
            } catch (IOException ignored) {
            }
        }
        return id;
    }
}
