// Stand-in for the Bukkit API (org.bukkit.configuration.file.FileConfiguration), written from this plug-in's calls.
package org.bukkit.configuration.file;

import org.bukkit.configuration.MemoryConfiguration;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public abstract class FileConfiguration extends MemoryConfiguration {
    public abstract String saveToString();

    public abstract void loadFromString(String contents);

    public void save(File file) throws IOException {
        if (file.getAbsoluteFile().getParentFile() != null) {
            file.getAbsoluteFile().getParentFile().mkdirs();
        }
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            writer.write(saveToString());
        }
    }

    public void load(File file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            load(reader);
        }
    }

    /**
     * This stub keeps the text unchanged and leaves the reader open, unlike Bukkit, which rebuilds
     * the text line by line ending each with a newline and closes the reader.
     */
    public void load(Reader reader) throws IOException {
        StringBuilder builder = new StringBuilder();
        char[] buf = new char[4096];
        int n;
        while ((n = reader.read(buf)) != -1) {
            builder.append(buf, 0, n);
        }
        loadFromString(builder.toString());
    }
}
