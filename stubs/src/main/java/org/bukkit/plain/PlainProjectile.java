// Plain working Projectile for the Bukkit stand-in: an entity with a shooter.
package org.bukkit.plain;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Projectile;
import org.bukkit.projectiles.ProjectileSource;

public class PlainProjectile extends PlainEntity implements Projectile {
    private ProjectileSource shooter;

    public PlainProjectile(EntityType type, Location location) {
        super(type, location);
    }

    @Override
    public ProjectileSource getShooter() { return shooter; }

    @Override
    public void setShooter(ProjectileSource source) { this.shooter = source; }
}
