// Example host for the Bukkit stand-in: loads the plug-in named by plugin.yml and drives it from lines of input.
package org.bukkit.plain;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Input lines: a console command ("pets help"), "join NAME", "quit NAME", "NAME /command args", "NAME chat text",
 * "NAME click SLOT"; blank lines and lines starting with # are skipped. After each line the scheduler runs 20 ticks.
 */
public final class Host {
    /**
     * Time moves only by these 20 ticks after each input line, not with the wall clock as on a
     * running server.
     */
    public static final int TICKS_PER_LINE = 20;

    private Host() {
    }

    public static void main(String[] args) throws IOException {
        File serverDir = new File(args.length > 0 ? args[0] : "server");
        int rc = run(System.in, System.out, serverDir);
        if (rc != 0) {
            System.exit(rc);
        }
    }

    /** Runs the plug-in on a fresh PlainServer; returns 0, or 1 when the plug-in could not be loaded. */
    public static int run(InputStream in, PrintStream out, File serverDir) throws IOException {
        PlainServer server = new PlainServer(out);
        Bukkit.setServer(server);
        PlainWorld world = new PlainWorld("world");
        server.addWorld(world);
        // Messages to players are printed to the output with colour codes removed, rather than
        // sent to a game client.
        PlainPlayer.messageSink = (player, message) -> {
            synchronized (out) {
                out.println("[" + player.getName() + "] " + ChatColor.stripColor(message));
            }
        };

        InputStream descriptionStream = Host.class.getClassLoader().getResourceAsStream("plugin.yml");
        if (descriptionStream == null) {
            out.println("No plugin.yml on the classpath");
            return 1;
        }
        PluginDescriptionFile description;
        try (InputStream stream = descriptionStream) {
            description = new PluginDescriptionFile(stream);
        }
        JavaPlugin plugin;
        try {
            plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        } catch (Throwable t) {
            out.println("Could not load " + description.getFullName() + ": " + PlainPluginManager.describe(t));
            return 1;
        }
        plugin.init(server, description, new File(serverDir, "plugins/" + description.getName()),
                PlainServer.logger(description.getName(), out));
        server.getPluginManager().addPlugin(plugin);
        try {
            plugin.onLoad();
        } catch (Throwable t) {
            out.println("Error occurred while loading " + description.getFullName() + ": " + PlainPluginManager.describe(t));
        }
        server.getPluginManager().enablePlugin(plugin);
        server.getScheduler().tick(TICKS_PER_LINE);

        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            try {
                handle(server, world, line);
            } catch (Throwable t) {
                out.println("Error while handling '" + line + "': " + PlainPluginManager.describe(t));
            }
            server.getScheduler().tick(TICKS_PER_LINE);
        }
        server.getPluginManager().disablePlugin(plugin);
        return 0;
    }

    private static void handle(PlainServer server, PlainWorld world, String line) {
        String[] parts = line.split(" +", 3);
        if (parts.length == 2 && parts[0].equals("join")) {
            PlainPlayer player = server.getKnownPlayer(parts[1]);
            if (player == null) {
                UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + parts[1]).getBytes(StandardCharsets.UTF_8));
                player = new PlainPlayer(parts[1], id, new Location(world, 0, 64, 0));
            } else {
                player.setPlayedBefore(true);
                if (player.getWorld() instanceof PlainWorld) {
                    ((PlainWorld) player.getWorld()).addEntity(player);
                }
            }
            server.addPlayer(player);
            PlayerJoinEvent event = new PlayerJoinEvent(player, player.getName() + " joined the game");
            server.getPluginManager().callEvent(event);
            if (event.getJoinMessage() != null) {
                server.broadcastMessage(event.getJoinMessage());
            }
            return;
        }
        if (parts.length == 2 && parts[0].equals("quit")) {
            PlainPlayer player = online(server, parts[1]);
            if (player != null) {
                PlayerQuitEvent event = new PlayerQuitEvent(player, player.getName() + " left the game");
                server.getPluginManager().callEvent(event);
                player.closeInventory();
                server.removePlayer(player);
                if (player.getWorld() instanceof PlainWorld) {
                    ((PlainWorld) player.getWorld()).removeEntity(player);
                }
                if (event.getQuitMessage() != null) {
                    server.broadcastMessage(event.getQuitMessage());
                }
            }
            return;
        }
        if (parts.length >= 2 && parts[1].startsWith("/")) {
            PlainPlayer player = online(server, parts[0]);
            if (player != null) {
                PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, line.substring(line.indexOf('/')));
                server.getPluginManager().callEvent(event);
                if (!event.isCancelled()) {
                    server.dispatchCommand(player, event.getMessage().substring(1));
                }
            }
            return;
        }
        if (parts.length == 3 && parts[1].equals("chat")) {
            PlainPlayer player = online(server, parts[0]);
            if (player != null) {
                Set<Player> recipients = new LinkedHashSet<>(server.getOnlinePlayers());
                // The event is marked asynchronous but is called on the reading thread, not on a
                // separate chat thread as on a server.
                AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(true, player, parts[2], recipients);
                server.getPluginManager().callEvent(event);
                if (!event.isCancelled()) {
                    String message = String.format(event.getFormat(), player.getName(), event.getMessage());
                    for (Player recipient : event.getRecipients()) {
                        recipient.sendMessage(message);
                    }
                    server.getConsoleSender().sendMessage(message);
                }
            }
            return;
        }
        if (parts.length == 3 && parts[1].equals("click")) {
            PlainPlayer player = online(server, parts[0]);
            if (player != null) {
                int slot = Integer.parseInt(parts[2].trim());
                InventoryView view = player.getOpenInventory();
                InventoryType.SlotType type = slot >= view.getTopInventory().getSize() + 27
                        ? InventoryType.SlotType.QUICKBAR : InventoryType.SlotType.CONTAINER;
                // Every click is sent as a left click that picks up all, whatever the slot holds
                // or the player actually did.
                server.getPluginManager().callEvent(new InventoryClickEvent(view, type, slot, ClickType.LEFT, InventoryAction.PICKUP_ALL));
            }
            return;
        }
        server.dispatchCommand(server.getConsoleSender(), line);
    }

    private static PlainPlayer online(PlainServer server, String name) {
        Player player = server.getPlayerExact(name);
        if (player == null) {
            server.getConsoleSender().sendMessage("No player " + name + " is online");
            return null;
        }
        return (PlainPlayer) player;
    }
}
