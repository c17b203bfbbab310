// Stand-in for the Bukkit API (org.bukkit.inventory.meta.SkullMeta), written from this plug-in's calls.
package org.bukkit.inventory.meta;

import org.bukkit.profile.PlayerProfile;

public interface SkullMeta extends ItemMeta {

    void setOwnerProfile(PlayerProfile profile);

    @Override
    SkullMeta clone();
}
