// Plain working SkullMeta for the Bukkit stand-in: item meta of a player head, with its owner profile.
package org.bukkit.plain;

import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.profile.PlayerProfile;

public class PlainSkullMeta extends PlainItemMeta implements SkullMeta {
    private PlayerProfile ownerProfile;

    @Override
    public void setOwnerProfile(PlayerProfile profile) { this.ownerProfile = profile; }

    @Override
    public PlainSkullMeta clone() { return (PlainSkullMeta) super.clone(); }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && obj instanceof PlainSkullMeta
                && java.util.Objects.equals(ownerProfile, ((PlainSkullMeta) obj).ownerProfile);
    }

    @Override
    public int hashCode() { return super.hashCode() * 31 + java.util.Objects.hashCode(ownerProfile); }
}
