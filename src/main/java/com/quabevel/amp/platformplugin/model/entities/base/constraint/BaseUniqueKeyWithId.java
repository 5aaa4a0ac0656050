/*
 * Unique key whose header carries an id. Its column type is narrowed to Column, where the
 * header-only variant accepts any EntityWithColumnsItem.
 */
package com.quabevel.amp.platformplugin.model.entities.base.constraint;

import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.entities.api.key.UniqueKey;
import com.quabevel.amp.platformplugin.model.entities.base.column.BaseColumnSet;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

public class BaseUniqueKeyWithId<EntityType extends EntityWithColumns, ColumnType extends Column<EntityType>>
        extends AbstractKeyWithId<EntityType, ColumnType> implements UniqueKey<EntityType, ColumnType> {
    public BaseUniqueKeyWithId(final EntityWithIdHeader header, final BaseColumnSet<EntityType, ColumnType> columns) {
        // Only an EntityWithIdHeader is accepted; unlike the header-only variant, there is no form
        // that takes separate name strings.
        super(EntityCategory.UNIQUE_KEYS, header, columns);
    }
}
