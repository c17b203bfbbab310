// Stand-in for the Bukkit API (org.bukkit.entity.Mob), written from this plug-in's calls.
package org.bukkit.entity;

public interface Mob extends LivingEntity {
    void setTarget(LivingEntity target);

    LivingEntity getTarget();
}
