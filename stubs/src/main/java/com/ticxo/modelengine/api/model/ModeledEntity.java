// Stand-in for ModelEngine (com.ticxo.modelengine.api.model.ModeledEntity), written from this plug-in's calls: an entity with its models.
package com.ticxo.modelengine.api.model;

import java.util.Optional;

import com.ticxo.modelengine.api.entity.BaseEntity;

public interface ModeledEntity {
    BaseEntity<?> getBase();

    Optional<ActiveModel> addModel(ActiveModel model, boolean overrideHitbox);
}
