// Stand-in for ModelEngine (com.ticxo.modelengine.api.model.ActiveModel), written from this plug-in's calls.
package com.ticxo.modelengine.api.model;

import com.ticxo.modelengine.api.animation.handler.AnimationHandler;

public interface ActiveModel {
    void setCanHurt(boolean canHurt);

    AnimationHandler getAnimationHandler();

    void destroy();
}
