/*
 * Marker type for a scalar function result entity; it adds no members.
 */
package com.quabevel.amp.platformplugin.model.entities.api.function;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;

public interface ScalarFunctionResult extends ModelEntity {
}
