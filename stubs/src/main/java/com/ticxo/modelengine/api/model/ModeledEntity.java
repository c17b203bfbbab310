// Stand-in for ModelEngine (com.ticxo.modelengine.api.model.ModeledEntity), written from this plug-in's calls: an entity with its models.
package com.ticxo.modelengine.api.model;

import java.util.HashMap;
import java.util.Map;

import com.ticxo.modelengine.api.entity.BaseEntity;

import org.bukkit.entity.Entity;

public class ModeledEntity {

    private final BaseEntity base;
    private final Map<String, ActiveModel> models = new HashMap<>();

    public ModeledEntity(Entity entity) {
        this.base = new BaseEntity(entity);
    }

    public BaseEntity getBase() {
        return base;
    }

    // overrideHitbox: ModelEngine swaps the entity's hitbox for the model's; the stand-in has no hitboxes
    public void addModel(ActiveModel model, boolean overrideHitbox) {
        model.modeledEntity = this;
        models.put(model.getModelId(), model);
    }

    void removeModel(String modelId) {
        models.remove(modelId);
    }
}
