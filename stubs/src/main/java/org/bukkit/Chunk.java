// Stand-in for the Bukkit API (org.bukkit.Chunk), written from this plug-in's calls.
package org.bukkit;

public interface Chunk {

    World getWorld();
}
