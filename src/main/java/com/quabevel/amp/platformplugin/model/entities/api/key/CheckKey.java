/*
 * Combines the column-list key contract with a check constraint over the same entity type. This
 * lets one object be handled both as a key and as a check constraint.
 */
package com.quabevel.amp.platformplugin.model.entities.api.key;

import com.quabevel.amp.platformplugin.model.entities.api.CheckConstraint;
import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.Key;

public interface CheckKey<
        EntityType extends EntityWithColumns, ColumnType extends EntityWithColumnsItem<EntityType>>
    extends Key<EntityType, ColumnType>, CheckConstraint<EntityType> {}
