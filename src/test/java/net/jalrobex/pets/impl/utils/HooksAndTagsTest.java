/*
 * Two separate tests, each installing a fresh PlainServer through Bukkit.setServer. One writes
 * menu tags through NBTapi and reads them back. The other tracks how HooksHandler follows a
 * plug-in's enabled state across loadHooks calls.
 */
package net.jalrobex.pets.impl.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;

import net.jalrobex.pets.Core;
import net.jalrobex.pets.impl.utils.hooks.HookPlugin;
import net.jalrobex.pets.impl.utils.hooks.HooksHandler;
import net.jalrobex.pets.impl.utils.nbt.NBTapi;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plain.PlainServer;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

class HooksAndTagsTest {

    @Test
    void menuTagsAreWrittenOnACopyAndReadBack() {
        PlainServer server = new PlainServer(System.out);
        Bukkit.setServer(server);
        // Needed because tag keys are built from Core.getInstance(); without an instance no key
        // can be made.
        Core.instance = new Core();
        String yml = "name: Pets\nversion: 1.0\nmain: net.jalrobex.pets.Core\n";
        // Gives the instance its name Pets, so Bukkit's NamespacedKey turns "pet-button" into the
        // key "pets:pet-button".
        Core.instance.init(server, new PluginDescriptionFile(new ByteArrayInputStream(yml.getBytes(StandardCharsets.UTF_8))),
                new File("target/pets"), Logger.getAnonymousLogger());
        ItemStack original = new ItemStack(Material.STONE);
        // Tags a clone of the stone, so original keeps no tag.
        ItemStack tagged = NBTapi.addNBTTag("pet-button", "next-page", original);
        assertEquals("next-page", NBTapi.get("pet-button", tagged));
        assertTrue(NBTapi.contains("pet-button", tagged));
        assertFalse(NBTapi.contains("other", tagged));
        // A tag that is not there reads as null.
        assertNull(NBTapi.get("other", tagged));
        // The original was never tagged, since addNBTTag wrote only to its clone.
        assertFalse(NBTapi.contains("pet-button", original));
        // A null item returns null before any NBTItem is built.
        assertNull(NBTapi.get("pet-button", null));
        assertFalse(NBTapi.contains("pet-button", null));
    }

    @Test
    void hookExistsOnlyForEnabledPluginsAndFollowsTheirState() {
        PlainServer server = new PlainServer(System.out);
        Bukkit.setServer(server);
        JavaPlugin essentials = new JavaPlugin() {
        };
        String yml = "name: Essentials\nversion: 1.0\nmain: test.Essentials\n";
        essentials.init(server, new PluginDescriptionFile(new ByteArrayInputStream(yml.getBytes(StandardCharsets.UTF_8))),
                new File("target/essentials"), Logger.getAnonymousLogger());
        // Known to the manager but not yet enabled.
        server.getPluginManager().addPlugin(essentials);

        HooksHandler.loadHooks();
        // No hook is made for a plug-in that is present but disabled.
        assertNull(HooksHandler.getHook(HookPlugin.ESSENTIALS));
        assertFalse(HooksHandler.isEnabled(HookPlugin.ESSENTIALS));

        server.getPluginManager().enablePlugin(essentials);
        // loadHooks must run again after the enable for the hook to appear.
        HooksHandler.loadHooks();
        assertNotNull(HooksHandler.getHook(HookPlugin.ESSENTIALS));
        assertTrue(HooksHandler.isEnabled(HookPlugin.ESSENTIALS));
        // CMI was never added, so it has no hook.
        assertNull(HooksHandler.getHook(HookPlugin.CMI));

        server.getPluginManager().disablePlugin(essentials);
        // isEnabled goes false without another loadHooks, so it follows the plug-in's state when
        // called.
        assertFalse(HooksHandler.isEnabled(HookPlugin.ESSENTIALS));
    }
}
