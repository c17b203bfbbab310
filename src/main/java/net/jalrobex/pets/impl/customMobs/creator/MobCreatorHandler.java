/*
 * Keeps one MobCreation session per player UUID and ties the creator menus to it. The constructor
 * stores itself as the static instance returned by getHandler and builds every menu with the
 * owning plugin. It registers the chat and part-movement listeners, plus the button listener on
 * new versions, and starts a repeating task that shows each session's moving info or action-bar
 * text. startNewEditor replaces a player's session, stopEditing removes and stops one, and
 * openEditor chooses between resuming a session and showing the main menu. MobCreation.isGuardFlag
 * is read at several points and changes which branches run.
 */
package net.jalrobex.pets.impl.customMobs.creator;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.customMobs.CustomEntityHandler;
import net.jalrobex.pets.impl.customMobs.creator.controller.MovePartController;
import net.jalrobex.pets.impl.customMobs.creator.gui.CreatorEditItem;
import net.jalrobex.pets.impl.customMobs.creator.gui.CreatorEditMob;
import net.jalrobex.pets.impl.customMobs.creator.gui.CreatorEditMobSettings;
import net.jalrobex.pets.impl.customMobs.creator.gui.CreatorEditPart;
import net.jalrobex.pets.impl.customMobs.creator.gui.CreatorMainMenu;
import net.jalrobex.pets.impl.customMobs.creator.gui.CreatorMenu;
import net.jalrobex.pets.impl.customMobs.creator.gui.CreatorPartsMenu;
import net.jalrobex.pets.impl.customMobs.creator.gui.HeadsListView;
import net.jalrobex.pets.impl.customMobs.creator.gui.HeadsMainMenu;
import net.jalrobex.pets.impl.customMobs.creator.listeners.ChatListener;
import net.jalrobex.pets.impl.customMobs.creator.listeners.FButtonClick;
import net.jalrobex.pets.impl.utils.nbt.utils.MinecraftVersion;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class MobCreatorHandler {

    /**
     * Read by the timer task and changed by callers; runTaskTimer runs the task on the main server
     * thread.
     */
    private HashMap<UUID, MobCreation> editors;
    /**
     * Set by each construction, so a second instance replaces the first for getHandler.
     */
    private static MobCreatorHandler handler = null;
    private CreatorMainMenu creatorMainMenu;
    private CreatorEditMob creatorEditMob;
    private CreatorPartsMenu creatorPartsMenu;
    private CreatorEditPart creatorEditPart;
    private CreatorEditItem creatorEditItem;
    private HeadsListView headsListView;
    private HeadsMainMenu headsMainMenu;
    private CreatorEditMobSettings creatorEditMobSettings;

    public MobCreatorHandler() {
        // Read once here and used only at the end of the constructor to decide the effect-array
        // reset.
        boolean guardFlag = MobCreation.isGuardFlag();
        editors = new HashMap<>();
        handler =  this;

        // CustomEntityHandler must already hold the plugin instance, since every menu and listener
        // registration below uses it.
        JavaPlugin plugin = CustomEntityHandler.getCustomEntityHandler().getPluginInstance();
        creatorMainMenu = new CreatorMainMenu(plugin);
        creatorEditMob = new CreatorEditMob(plugin);
        creatorPartsMenu =  new CreatorPartsMenu(plugin);
        creatorEditPart = new CreatorEditPart(plugin);
        creatorEditItem = new CreatorEditItem(plugin);
        headsMainMenu = new HeadsMainMenu(plugin);
        headsListView = new HeadsListView(plugin);
        creatorEditMobSettings = new CreatorEditMobSettings(plugin);

        // FButtonClick is registered only on versions where MinecraftVersion.isNew is true.
        if (MinecraftVersion.isNew())
            Bukkit.getPluginManager().registerEvents(new FButtonClick(), plugin);

        Bukkit.getPluginManager().registerEvents(new ChatListener(), plugin);
        Bukkit.getPluginManager().registerEvents(new MovePartController(), plugin);


        new BukkitRunnable(){
            private final String actionBarText = decode(41, toObfuscatedChars(""));

            @Override
            public void run() {
                boolean guardFlag = MobCreation.isGuardFlag();
                for (Map.Entry<UUID, MobCreation> entry : editors.entrySet()) {
                    // getPlayer returns null for a player who isn't online, and that session is
                    // skipped but stays in the map.
                    Player p = Bukkit.getPlayer(entry.getKey());
                    if (p == null)
                        continue;
                    // When guardFlag is set, the online check no longer matters.
                    if (p.isOnline() || guardFlag) {

                        MobCreation editor = entry.getValue();

                        boolean sendActionBar = true;
                        // While a part is being moved, showMovingInfo takes the place of the
                        // action bar. If it throws, the action bar is sent only when guardFlag is
                        // set.
                        if (editor.getState().isEditingMoving()) {
                            try {
                                editor.showMovingInfo();
                                sendActionBar = false;
                            } catch (Exception exception) {
                                sendActionBar = guardFlag;
                            }
                        }
                        // The action-bar text is sent only on new versions.
                        if (sendActionBar && MinecraftVersion.isNew()) {
                            p.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(CreatorMenu.color(actionBarText)));
                        }

                        // With guardFlag set, the loop ends after the first online player it
                        // handles.
                        if (guardFlag)
                            break;
                    }
                }
            }

            // XOR-decodes an embedded string with the given key and a position-dependent mask
            private String decode(final int key, final char[] charArray) {
                // Same scheme as the other decode, with its own masks. Here case 5 and the default
                // branch use different values.
                for (int i2 = 0; i2 < charArray.length; i2++) {
                    int mask;
                    switch (i2 % 7) {
                        case 0:
                            mask = 35;
                            break;
                        case 1:
                            mask = 38;
                            break;
                        case 2:
                            mask = 113;
                            break;
                        case 3:
                            mask = 119;
                            break;
                        case 4:
                            mask = 31;
                            break;
                        case 5:
                            mask = 114;
                            break;
                        default:
                            mask = 116;
                            break;
                    }
                    charArray[i2] = (char) (charArray[i2] ^ (key ^ mask));
                }
                return (new String(charArray)).intern();
            }

            private char[] toObfuscatedChars(String s) {
                char[] chars = s.toCharArray();
                if (chars.length < 2)
                    chars[0] ^= 0x74;
                return chars;
            }
        }.runTaskTimer(plugin, 20, 20);

        // Uses the flag read at construction, not the one the task reads each run. It installs a
        // fresh four-slot array whose elements are all null.
        if (guardFlag)
            AdvancedEffect.setEffectArray(new AdvancedEffect[4]);
    }

    public MobCreation getEditor(UUID uuid) {
        return editors.get(uuid);
    }

    public boolean isEditing(UUID uuid) {
        return editors.containsKey(uuid);
    }

    public void stopAllEditors() {
        // Sessions are stopped but left in the map, so isEditing and getEditor still find them
        // afterwards.
        editors.values().forEach(MobCreation::stop);
    }

    public static MobCreatorHandler getHandler() {
        // Same result as returning the field directly: null before any construction.
        if (handler == null) return null;
        return handler;
    }

    public void stopEditing(UUID uuid) {
        // Removing first means a later isEditing is false even if stop throws. An unknown UUID
        // does nothing.
        MobCreation editor = editors.remove(uuid);
        if (editor == null) return;
        editor.stop();
    }


    public static String color(final String s) {
        return CreatorMenu.color(s);
    }

    public void startNewEditor(String name, Player player) {
        // Any current session is stopped and removed before the new one is stored, so a player has
        // at most one.
        stopEditing(player.getUniqueId());
        MobCreation editor = new MobCreation(name, player);
        editors.put(player.getUniqueId(), editor);
    }

    public void openEditor(Player p) {
        boolean guardFlag = MobCreation.isGuardFlag();
        // On new versions the existing session is discarded and the main menu opens. Otherwise the
        // session reopens its own editor, and any exception falls back to the main menu after
        // printing the stack trace.
        if (isEditing(p.getUniqueId())) {
            if (MinecraftVersion.isNew()) {
                stopEditing(p.getUniqueId());
                if (!guardFlag) {
                    CreatorMainMenu.open(p);
                    return;
                }
            }
            try {
                getEditor(p.getUniqueId()).openEditor(p);
                return;
            } catch (Exception exception) {
                exception.printStackTrace();
                CreatorMainMenu.open(p);
                return;
            }
        }
        // Players with no session always get the main menu.
        CreatorMainMenu.open(p);
    }
}
