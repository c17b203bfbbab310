// Stand-in for the Bukkit API (org.bukkit.profile.PlayerTextures), written from this plug-in's calls.
package org.bukkit.profile;

import java.net.URL;

public interface PlayerTextures {
    URL getSkin();

    void setSkin(URL skinUrl);
}
