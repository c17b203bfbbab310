/*
 * Holds a location and encodes its world name and block coordinates as one colon-separated string.
 */
package net.jalrobex.pets.impl.utils;

import org.bukkit.Location;

public class LocalLocation {
    private final Location location;

    public LocalLocation(Location location) {
        this.location = location;
    }

    // world:x:y:z of the block
    public String getEncode() {
        return location.getWorld().getName() + ":" + location.getBlockX() + ":" + location.getBlockY() + ":" + location.getBlockZ();
    }
}
