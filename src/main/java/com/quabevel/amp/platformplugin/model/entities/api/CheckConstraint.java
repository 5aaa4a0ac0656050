/*
 * Describes a check constraint on an entity with columns, giving its owning entity and definition
 * text, plus name and override data.
 */
package com.quabevel.amp.platformplugin.model.entities.api;

import com.quabevel.amp.platformplugin.api.model.OverrideSource;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.pro.platform.commonapi.sql.NameSource;

public interface CheckConstraint<EntityType extends EntityWithColumns> extends OverrideSource, NameSource {
    EntityType getEntity();

    String getDefinition();
}
