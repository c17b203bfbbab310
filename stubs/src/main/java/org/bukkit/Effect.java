// Stand-in for the Bukkit API (org.bukkit.Effect), written from this plug-in's calls.
package org.bukkit;

public enum Effect {
    STEP_SOUND
}
