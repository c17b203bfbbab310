// Stand-in for ModelEngine (com.ticxo.modelengine.api.ModelEngineAPI), written from this plug-in's calls: models made from loaded blueprints, and modeled entities.
// The stand-in loads no blueprint (ModelEngine reads them from its own folder; nothing the plug-in calls adds one), so it
// knows no model id.
package com.ticxo.modelengine.api;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import com.ticxo.modelengine.api.entity.BaseEntity;
import com.ticxo.modelengine.api.model.ActiveModel;
import com.ticxo.modelengine.api.model.ModeledEntity;

import org.bukkit.entity.Entity;

public class ModelEngineAPI {

    private static final Map<UUID, ModeledEntity> modeledEntities = new HashMap<>();

    // null when no blueprint of that id is loaded
    public static ActiveModel createActiveModel(String modelId) {
        return null;
    }

    public static ModeledEntity getOrCreateModeledEntity(Entity entity) {
        return modeledEntities.computeIfAbsent(entity.getUniqueId(), id -> new ModeledEntity() {
            @Override
            public BaseEntity<Entity> getBase() {
                return () -> entity;
            }

            // The model this one replaces; none, as the stand-in makes no model. overrideHitbox: ModelEngine swaps the
            // entity's hitbox for the model's; the stand-in has no hitboxes
            @Override
            public Optional<ActiveModel> addModel(ActiveModel model, boolean overrideHitbox) {
                return Optional.empty();
            }
        });
    }
}
