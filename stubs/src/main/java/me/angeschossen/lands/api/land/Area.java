// Stand-in for Lands (me.angeschossen.lands.api.land.Area), written from this plug-in's Lands hook.
package me.angeschossen.lands.api.land;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class Area {

    private final Set<UUID> trusted = new HashSet<>();
    private boolean pvp;

    public void trustPlayer(UUID player) {
        trusted.add(player);
    }

    public boolean isTrusted(UUID player) {
        return trusted.contains(player);
    }

    public boolean isPvp() {
        return pvp;
    }

    public void setPvp(boolean pvp) {
        this.pvp = pvp;
    }
}
