/*
 * Models a unique key over a set of an entity's columns. It is created either from a ready
 * EntityHeader or from the three header strings. Both routes end in the same superclass call,
 * which uses the unique-key category.
 */
package com.quabevel.amp.platformplugin.model.entities.base.constraint;

import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.entities.api.key.UniqueKey;
import com.quabevel.amp.platformplugin.model.entities.base.column.BaseColumnSet;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

public class BaseUniqueKey<EntityType extends EntityWithColumns, ColumnType extends EntityWithColumnsItem<EntityType>>
        extends AbstractKey<EntityType, ColumnType> implements UniqueKey<EntityType, ColumnType> {
    public BaseUniqueKey(final EntityHeader header, final BaseColumnSet<EntityType, ColumnType> columns) {
        super(EntityCategory.UNIQUE_KEYS, header, columns);
    }

    /**
     * Convenience form: it wraps the name, unquoted name and description in a new EntityHeader and
     * then delegates to the header constructor.
     */
    public BaseUniqueKey(
            final String name,
            final String unquotedName,
            final String description,
            final BaseColumnSet<EntityType, ColumnType> columns) {
        this(new EntityHeader(name, unquotedName, description), columns);
    }
}
