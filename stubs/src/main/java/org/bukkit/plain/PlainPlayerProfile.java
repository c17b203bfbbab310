// Plain working PlayerProfile for the Bukkit stand-in: a skin URL.
package org.bukkit.plain;

import java.net.URL;
import java.util.UUID;

import org.bukkit.profile.PlayerProfile;
import org.bukkit.profile.PlayerTextures;

public class PlainPlayerProfile implements PlayerProfile {
    private URL skin;

    public PlainPlayerProfile(UUID uniqueId, String name) {
        if (uniqueId == null && (name == null || name.isEmpty())) {
            throw new IllegalArgumentException("Either name or uniqueId must not be blank");
        }
    }

    @Override
    public PlayerTextures getTextures() {
        // Each call gives a detached copy, so setSkin on it reaches the profile only through
        // setTextures, unlike Bukkit's live profile textures.
        return new PlayerTextures() {
            private URL url = skin;

            @Override
            public URL getSkin() { return url; }

            @Override
            public void setSkin(URL skinUrl) { this.url = skinUrl; }
        };
    }

    @Override
    public void setTextures(PlayerTextures textures) {
        this.skin = textures == null ? null : textures.getSkin();
    }
}
