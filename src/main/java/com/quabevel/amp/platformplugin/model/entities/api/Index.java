/*
 * Describes an index as a key over columns of an entity with columns. It adds the index type, its
 * text form and the existing order type of the key column at a given position.
 */
package com.quabevel.amp.platformplugin.model.entities.api;

import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.Key;
import com.quabevel.pro.platform.commonapi.model.IndexType;
import com.quabevel.pro.platform.commonapi.model.OrderType;

public interface Index<EntityType extends EntityWithColumns, ColumnType extends EntityWithColumnsItem<EntityType>>
        extends Key<EntityType, ColumnType> {
    IndexType getType();

    String indexText();

    OrderType getExistingColumnOrderType(int keyColumnIndex);
}
