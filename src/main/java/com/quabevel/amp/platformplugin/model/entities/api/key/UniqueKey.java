/*
 * Marker for a unique key over an entity with columns. It adds nothing to Key, so its columns,
 * owning entity and name flag all come from there.
 */
package com.quabevel.amp.platformplugin.model.entities.api.key;

import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.Key;

public interface UniqueKey<EntityType extends EntityWithColumns, ColumnType extends EntityWithColumnsItem<EntityType>>
    extends Key<EntityType, ColumnType> {}
