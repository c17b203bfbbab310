// Stand-in for ModelEngine (com.ticxo.modelengine.api.animation.handler.AnimationHandler), written from this plug-in's calls.
package com.ticxo.modelengine.api.animation.handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.ticxo.modelengine.api.animation.property.IAnimationProperty;

public class AnimationHandler {

    private final Set<String> animations;
    private final List<String> playing = new ArrayList<>();

    public AnimationHandler(Set<String> animations) {
        this.animations = animations;
    }

    // null when the model has no animation of that name
    public IAnimationProperty getAnimation(String name) {
        return animations.contains(name) ? () -> name : null;
    }

    public void playAnimation(IAnimationProperty property, boolean force) {
        if (force) playing.remove(property.getName());
        if (!playing.contains(property.getName())) playing.add(property.getName());
    }
}
