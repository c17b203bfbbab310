// Plain working Server for the Bukkit stand-in: players by name/UUID, worlds, a printing console, plug-ins, scheduler and services.
package org.bukkit.plain;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * Holds players, worlds, plug-ins, the scheduler and services in memory, and writes log and
 * console lines to the given stream. The version strings are fixed values, not read from a running
 * game.
 */
public class PlainServer implements Server {
    private final PrintStream out;
    private final Logger logger;
    private final PlainScheduler scheduler = new PlainScheduler();
    private final PlainPluginManager pluginManager = new PlainPluginManager(scheduler);
    private final PlainServicesManager servicesManager = new PlainServicesManager();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<UUID, PlainPlayer> players = new LinkedHashMap<>();
    private final ConsoleCommandSender console = new Console();
    private String version = "git-Plain-1 (MC: 1.20.4)";
    private String bukkitVersion = "1.20.4-R0.1-SNAPSHOT";

    public PlainServer(PrintStream out) {
        this.out = out;
        this.logger = logger("Server", out);
    }

    /** A logger that prints "[LEVEL] [prefix] message" lines (with the cause chain of a thrown error) to out. */
    public static Logger logger(String prefix, PrintStream out) {
        Logger logger = new Logger(prefix, null) {
        };
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            private final SimpleFormatter formatter = new SimpleFormatter();

            @Override
            public void publish(LogRecord record) {
                String line = "[" + record.getLevel() + "] [" + prefix + "] " + formatter.formatMessage(record);
                if (record.getThrown() != null) {
                    line += ": " + PlainPluginManager.describe(record.getThrown());
                }
                synchronized (out) {
                    out.println(line);
                }
            }

            @Override
            public void flush() {
                out.flush();
            }

            @Override
            public void close() {
            }
        });
        return logger;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public String getBukkitVersion() {
        return bukkitVersion;
    }

    /** Adds the player (or takes it back online, when it was here before) to the server. */
    public void addPlayer(PlainPlayer player) {
        players.put(player.getUniqueId(), player);
        player.setOnline(true);
    }

    public void removePlayer(PlainPlayer player) {
        player.setOnline(false);
    }

    /** Any player known to the server, online or not, by exact name ignoring case. */
    public PlainPlayer getKnownPlayer(String name) {
        for (PlainPlayer p : players.values()) {
            if (p.getName().equalsIgnoreCase(name)) {
                return p;
            }
        }
        return null;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        List<Player> online = new ArrayList<>();
        for (PlainPlayer p : players.values()) {
            if (p.isOnline()) {
                online.add(p);
            }
        }
        return online;
    }

    /** The online player with this exact name, else the one whose name starts with it most closely. */
    @Override
    public Player getPlayer(String name) {
        Player found = getPlayerExact(name);
        if (found != null) {
            return found;
        }
        String lower = name.toLowerCase(Locale.ROOT);
        int delta = Integer.MAX_VALUE;
        for (Player p : getOnlinePlayers()) {
            if (p.getName().toLowerCase(Locale.ROOT).startsWith(lower)) {
                int d = p.getName().length() - lower.length();
                if (d < delta) {
                    found = p;
                    delta = d;
                }
            }
        }
        return found;
    }

    public Player getPlayerExact(String name) {
        for (Player p : getOnlinePlayers()) {
            if (p.getName().equalsIgnoreCase(name)) {
                return p;
            }
        }
        return null;
    }

    @Override
    public Player getPlayer(UUID id) {
        PlainPlayer p = players.get(id);
        return p != null && p.isOnline() ? p : null;
    }

    @Override
    public OfflinePlayer getOfflinePlayer(String name) {
        PlainPlayer known = getKnownPlayer(name);
        if (known != null) {
            return known;
        }
        return new Offline(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    public void addWorld(World world) {
        worlds.put(world.getName(), world);
    }

    @Override
    public List<World> getWorlds() {
        return new ArrayList<>(worlds.values());
    }

    @Override
    public World getWorld(String name) {
        return worlds.get(name);
    }

    @Override
    public Entity getEntity(UUID uuid) {
        return worlds.values().stream().flatMap(world -> world.getEntities().stream())
                .filter(entity -> entity.getUniqueId().equals(uuid)).findFirst().orElse(null);
    }

    @Override
    public PlainPluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public PlainScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public PlainServicesManager getServicesManager() {
        return servicesManager;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /** Runs "label args..." through the plug-in command with that name or alias; unknown commands are told to the sender. */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.trim().split(" +");
        String label = parts[0].startsWith("/") ? parts[0].substring(1) : parts[0];
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        for (Plugin plugin : pluginManager.getPlugins()) {
            if (!(plugin instanceof JavaPlugin)) {
                continue;
            }
            PluginCommand command = ((JavaPlugin) plugin).getCommand(label);
            if (command != null) {
                try {
                    command.execute(sender, label, args);
                } catch (Throwable t) {
                    logger.severe("Unhandled exception executing command '" + commandLine + "' in plugin "
                            + plugin.getDescription().getFullName() + ": " + PlainPluginManager.describe(t));
                }
                return true;
            }
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }

    @Override
    public int broadcastMessage(String message) {
        int count = 0;
        for (Player p : getOnlinePlayers()) {
            p.sendMessage(message);
            count++;
        }
        console.sendMessage(message);
        return count;
    }

    /** The plain server loads no game data, so it knows no recipes. */
    @Override
    public Iterator<Recipe> recipeIterator() {
        return Collections.emptyIterator();
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // The owner argument is ignored, unlike Bukkit, where the inventory's holder is the owner
        // passed in.
        return new PlainInventory(size, title);
    }

    @Override
    public org.bukkit.profile.PlayerProfile createPlayerProfile(UUID uniqueId, String name) {
        return new PlainPlayerProfile(uniqueId, name);
    }

    private final class Console implements ConsoleCommandSender {
        @Override
        public void sendMessage(String message) {
            synchronized (out) {
                out.println("[Console] " + ChatColor.stripColor(message));
            }
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public boolean isOp() {
            return true;
        }
    }

    /** A player the server has never seen. */
    private static final class Offline implements OfflinePlayer {
        private final String name;
        private final UUID id;

        private Offline(String name, UUID id) {
            this.name = name;
            this.id = id;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public UUID getUniqueId() {
            return id;
        }

        @Override
        public boolean isOnline() {
            return false;
        }

        @Override
        public boolean hasPlayedBefore() {
            return false;
        }
    }
}
