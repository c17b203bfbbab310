// Stand-in for ModelEngine (com.ticxo.modelengine.api.animation.property.IAnimationProperty), written from this plug-in's calls.
package com.ticxo.modelengine.api.animation.property;

public interface IAnimationProperty {
}
