// Stand-in for the Bukkit API (org.bukkit.util.EulerAngle), written from this plug-in's calls.
package org.bukkit.util;

/**
 * This stub lacks Bukkit's ZERO constant and its add, subtract and copying setX, setY and setZ
 * methods.
 */
public class EulerAngle {
    private final double x;
    private final double y;
    private final double z;

    public EulerAngle(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof EulerAngle)) return false;
        EulerAngle o = (EulerAngle) obj;
        return x == o.x && y == o.y && z == o.z;
    }

    @Override
    public int hashCode() { return java.util.Objects.hash(x, y, z); }
}
