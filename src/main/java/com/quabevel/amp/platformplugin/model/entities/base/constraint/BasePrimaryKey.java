package com.quabevel.amp.platformplugin.model.entities.base.constraint;

import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.entities.api.key.PrimaryKey;
import com.quabevel.amp.platformplugin.model.entities.base.column.BaseColumnSet;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

/**
 * Represents the primary key for an entity.
 *
 * @param <EntityType> type of the parent entity owner.
 * @param <ColumnType> type of the columns in the primary key.
 */
@SuppressWarnings("squid:MaximumInheritanceDepth")
public class BasePrimaryKey<EntityType extends EntityWithColumns, ColumnType extends EntityWithColumnsItem<EntityType>>
        extends AbstractKey<EntityType, ColumnType> implements PrimaryKey<EntityType, ColumnType> {
    /**
     * Create an instance of a primary key with a given header.
     * @param header entity header.
     * @param columns columns from the columns table which compose this key.
     */
    protected BasePrimaryKey(
            final EntityHeader header,
            final BaseColumnSet<EntityType, ColumnType> columns) {
        // The category is fixed to PRIMARY_KEYS. The constructor is protected, so instances come
        // only from subclasses or from code in this package.
        super(EntityCategory.PRIMARY_KEYS, header, columns);
    }
}
