/*
 * itemFromBase64 builds a player head whose profile carries the skin URL read from the texture
 * JSON; urlFromBase64 decodes the base64 and walks textures.SKIN.url. The flags array is separate
 * shared static state, reached only through its getter and setter.
 */
package net.jalrobex.pets.impl.utils;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.profile.PlayerProfile;
import org.bukkit.profile.PlayerTextures;

// Player heads carrying a texture given as base64 (the "textures" property value)
public class SkullCreator {
    private static String[] flags = new String[1];

    public static String[] getFlags() {
        return flags;
    }

    public static void setFlags(String[] flags) {
        SkullCreator.flags = flags;
    }

    public static ItemStack itemFromBase64(String base64) {
        ItemStack item = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta meta = (SkullMeta) item.getItemMeta();
        // Both halves come from the same hash, so one texture string always gets the same profile
        // id.
        UUID id = new UUID(base64.hashCode(), base64.hashCode());
        PlayerProfile profile = Bukkit.createPlayerProfile(id, "");
        PlayerTextures textures = profile.getTextures();
        // setSkin takes a URL, not the base64 value, hence the decode step.
        textures.setSkin(urlFromBase64(base64));
        profile.setTextures(textures);
        // The profile goes on the meta and the meta back on the item, since getItemMeta hands out
        // a copy.
        meta.setOwnerProfile(profile);
        item.setItemMeta(meta);
        return item;
    }

    private static java.net.URL urlFromBase64(String base64) {
        // Invalid base64 makes the decoder throw, and JSON without textures.SKIN.url makes the
        // lookup fail with an exception.
        String json = new String(java.util.Base64.getDecoder().decode(base64));
        String url = com.google.gson.JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("textures")
                .getAsJsonObject("SKIN").get("url").getAsString();
        try {
            return new java.net.URL(url);
        } catch (java.net.MalformedURLException e) {
            // A malformed URL is rethrown as an unchecked IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }
}
