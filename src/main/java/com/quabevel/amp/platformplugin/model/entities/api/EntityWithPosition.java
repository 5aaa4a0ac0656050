/*
 * Model entity that also reports an integer position.
 */
package com.quabevel.amp.platformplugin.model.entities.api;

public interface EntityWithPosition extends ModelEntity {
    int getPosition();
}
