/*
 * Model entity that carries one untyped value.
 */
package com.quabevel.amp.platformplugin.model.entities.api;

public interface Characteristic extends ModelEntity {
    Object getValue();
}
