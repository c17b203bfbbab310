// Stand-in for ModelEngine (com.ticxo.modelengine.api.entity.BaseEntity), written from this plug-in's calls.
package com.ticxo.modelengine.api.entity;

public interface BaseEntity<T> {
    T getOriginal();
}
