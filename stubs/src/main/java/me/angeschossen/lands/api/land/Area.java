// Stand-in for Lands (me.angeschossen.lands.api.land.Area), written from this plug-in's Lands hook.
package me.angeschossen.lands.api.land;

import java.util.UUID;

public interface Area {
    boolean isTrusted(UUID playerUID);
}
