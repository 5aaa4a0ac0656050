/*
 * Marker type for a database entity, adding no members.
 */
package com.quabevel.amp.platformplugin.model.entities.api;

public interface Database extends ModelEntity {
}
