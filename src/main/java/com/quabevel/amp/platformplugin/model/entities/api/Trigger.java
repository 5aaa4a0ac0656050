/*
 * Trigger entity combining a model entity with override data; it declares no members.
 */
package com.quabevel.amp.platformplugin.model.entities.api;

import com.quabevel.amp.platformplugin.api.model.OverrideSource;

public interface Trigger extends OverrideSource, ModelEntity {
}
