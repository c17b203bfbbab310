// Stand-in for the Bukkit API (org.bukkit.profile.PlayerProfile), written from this plug-in's calls.
package org.bukkit.profile;

public interface PlayerProfile {

    PlayerTextures getTextures();

    void setTextures(PlayerTextures textures);
}
