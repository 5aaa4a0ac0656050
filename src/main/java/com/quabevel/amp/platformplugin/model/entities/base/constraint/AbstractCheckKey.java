/*
 * Base for check constraints: fixes the category to CHECK_CONSTRAINTS and hands header and column
 * set to AbstractKey, which takes the owning entity from the column set.
 */
package com.quabevel.amp.platformplugin.model.entities.base.constraint;

import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.entities.api.key.CheckKey;
import com.quabevel.amp.platformplugin.model.entities.base.column.BaseColumnSet;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

public abstract class AbstractCheckKey<EntityType extends EntityWithColumns,
        ColumnType extends EntityWithColumnsItem<EntityType>>
        extends AbstractKey<EntityType, ColumnType>
        implements CheckKey<EntityType, ColumnType> {
    public AbstractCheckKey(EntityHeader header, final BaseColumnSet<EntityType, ColumnType> columns) {
        // No extra state; columns, owner and overrides all come from AbstractKey.
        super(EntityCategory.CHECK_CONSTRAINTS, header, columns);
    }
}
