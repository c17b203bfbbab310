// Stand-in for the Bukkit API (org.bukkit.event.Listener), written from this plug-in's calls.
package org.bukkit.event;

public interface Listener {
}
