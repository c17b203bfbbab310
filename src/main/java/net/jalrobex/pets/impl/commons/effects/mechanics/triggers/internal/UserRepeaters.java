/*
 * Maps each equipment slot to the scheduled Bukkit tasks kept for that slot; the map is public and
 * mutable.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.triggers.internal;

import java.util.HashMap;
import java.util.List;

import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.scheduler.BukkitTask;

class UserRepeaters {
    public final HashMap<EquipmentSlot, List<BukkitTask>> itemRunnables = new HashMap<>();
}
