// Stand-in for ModelEngine (com.ticxo.modelengine.api.animation.handler.AnimationHandler), written from this plug-in's calls.
package com.ticxo.modelengine.api.animation.handler;

import com.ticxo.modelengine.api.animation.property.IAnimationProperty;

public interface AnimationHandler {
    // null when no animation of that name is running
    IAnimationProperty getAnimation(String animation);

    // true when the animation now runs
    boolean playAnimation(IAnimationProperty property, boolean force);
}
