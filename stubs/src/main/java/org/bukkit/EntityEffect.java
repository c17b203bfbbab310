// Stand-in for the Bukkit API (org.bukkit.EntityEffect), written from this plug-in's calls.
package org.bukkit;

public enum EntityEffect {
    TOTEM_RESURRECT
}
