// Stand-in for Lands (me.angeschossen.lands.api.land.Area), written from this plug-in's Lands hook.
package me.angeschossen.lands.api.land;

import java.util.UUID;

import me.angeschossen.lands.api.flags.type.RoleFlag;

public interface Area {
    // Whether the player's role in this area allows the flag's action
    boolean hasRoleFlag(UUID playerUUID, RoleFlag flag);
}
