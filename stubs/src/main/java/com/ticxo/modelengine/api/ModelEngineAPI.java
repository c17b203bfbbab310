// Stand-in for ModelEngine (com.ticxo.modelengine.api.ModelEngineAPI), written from this plug-in's calls: loaded model blueprints and modeled entities.
package com.ticxo.modelengine.api;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.ticxo.modelengine.api.model.ActiveModel;
import com.ticxo.modelengine.api.model.ModeledEntity;

import org.bukkit.entity.Entity;

public class ModelEngineAPI {

    // Model id to the names of its animations, as ModelEngine loads them from its blueprints
    private static final Map<String, Set<String>> blueprints = new HashMap<>();
    private static final Map<UUID, ModeledEntity> modeledEntities = new HashMap<>();

    public static void registerBlueprint(String modelId, String... animations) {
        blueprints.put(modelId, new HashSet<>(Arrays.asList(animations)));
    }

    // null when no blueprint of that id is loaded
    public static ActiveModel createActiveModel(String modelId) {
        Set<String> animations = blueprints.get(modelId);
        return animations == null ? null : new ActiveModel(modelId, animations);
    }

    public static ModeledEntity getOrCreateModeledEntity(Entity entity) {
        return modeledEntities.computeIfAbsent(entity.getUniqueId(), id -> new ModeledEntity(entity));
    }
}
