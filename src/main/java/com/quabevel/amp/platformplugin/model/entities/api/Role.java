/*
 * Model entity for a role that reports whether it is a default.
 */
package com.quabevel.amp.platformplugin.model.entities.api;

public interface Role extends ModelEntity {
    boolean isDefault();
}
