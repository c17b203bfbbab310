// Stand-in for ModelEngine (com.ticxo.modelengine.api.model.ActiveModel), written from this plug-in's calls.
package com.ticxo.modelengine.api.model;

import java.util.Set;

import com.ticxo.modelengine.api.animation.handler.AnimationHandler;

public class ActiveModel {

    private final String modelId;
    private final AnimationHandler animationHandler;
    private boolean canHurt = true;
    private boolean destroyed;
    ModeledEntity modeledEntity;

    public ActiveModel(String modelId, Set<String> animations) {
        this.modelId = modelId;
        this.animationHandler = new AnimationHandler(animations);
    }

    public String getModelId() {
        return modelId;
    }

    public void setCanHurt(boolean canHurt) {
        this.canHurt = canHurt;
    }

    public AnimationHandler getAnimationHandler() {
        return animationHandler;
    }

    public void destroy() {
        destroyed = true;
        if (modeledEntity != null) {
            modeledEntity.removeModel(modelId);
        }
    }
}
