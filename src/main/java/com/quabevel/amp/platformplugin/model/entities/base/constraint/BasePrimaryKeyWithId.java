package com.quabevel.amp.platformplugin.model.entities.base.constraint;

import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.entities.api.key.PrimaryKey;
import com.quabevel.amp.platformplugin.model.entities.base.column.BaseColumnSet;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

/**
 * Represents the primary key for an entity.
 *
 * @param <EntityType> type of the parent entity owner.
 * @param <ColumnType> type of the columns in the primary key.
 */
@SuppressWarnings("squid:MaximumInheritanceDepth")
public class BasePrimaryKeyWithId<EntityType extends EntityWithColumns, ColumnType extends Column<EntityType>>
        extends AbstractKeyWithId<EntityType, ColumnType> implements PrimaryKey<EntityType, ColumnType> {
    /**
     * Create an instance of a primary key with a given header.
     * @param header entity header.
     * @param columns columns from the columns table which compose this key.
     */
    protected BasePrimaryKeyWithId(
            final EntityWithIdHeader header,
            final BaseColumnSet<EntityType, ColumnType> columns) {
        // The category is fixed to PRIMARY_KEYS. Being protected, this constructor is reached
        // through subclasses or from this package. It differs from BasePrimaryKey in taking a
        // header with an id, and its columns must be of type Column and not just any entity item.
        super(EntityCategory.PRIMARY_KEYS, header, columns);
    }
}
