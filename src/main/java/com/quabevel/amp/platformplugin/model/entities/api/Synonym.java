/*
 * Model entity that refers to another object by its base object name.
 */
package com.quabevel.amp.platformplugin.model.entities.api;

public interface Synonym extends ModelEntity {
    String getBaseObjectName();
}
