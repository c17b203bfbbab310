/*
 * Ties a custom entity's lifetime to its base entity. The listener registers itself when
 * constructed. On any chunk unload, it kills the custom entity and unregisters once the base
 * entity is null or dead, or is in the chunk being unloaded.
 */
package net.jalrobex.pets.impl.customMobs.utils;

import net.jalrobex.pets.impl.customMobs.CustomEntityHandler;
import net.jalrobex.pets.impl.customMobs.entityInstance.CustomEntityInstance;

import org.bukkit.Bukkit;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.ChunkUnloadEvent;

public class ChunkUnloadCustomMobs implements Listener {
    private LivingEntity baseEntity;
    private CustomEntityInstance customEntity;

    public ChunkUnloadCustomMobs(LivingEntity baseEntity, CustomEntityInstance customEntity) {
        this.baseEntity = baseEntity;
        this.customEntity = customEntity;
        Bukkit.getPluginManager().registerEvents(this, CustomEntityHandler.getCustomEntityHandler().getPluginInstance());
    }

    public void unregister(boolean removeEntity) {
        // Removes this listener from chunk unload events, the only event it handles.
        ChunkUnloadEvent.getHandlerList().unregister(this);

        if (removeEntity) {
            this.customEntity.kill();
        }
    }

    @EventHandler
    public void unload(ChunkUnloadEvent event) {
        // Every unload event runs this check, not only unloads of the base entity's chunk.
        if (baseEntity == null ||
                baseEntity.isDead() ||
                event.getChunk().equals(baseEntity.getLocation().getChunk())) {
            unregister(true);
        }
    }
}
