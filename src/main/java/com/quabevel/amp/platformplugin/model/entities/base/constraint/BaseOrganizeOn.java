/*
 * Builds the organize-on key of a column-bearing entity from a column set, giving it a fixed name
 * and no other header text.
 */
package com.quabevel.amp.platformplugin.model.entities.base.constraint;

import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.entities.base.column.BaseColumnSet;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

public class BaseOrganizeOn<EntityType extends EntityWithColumns, ColumnType extends Column<EntityType>>
        extends AbstractKey<EntityType, ColumnType> {
    public BaseOrganizeOn(final BaseColumnSet<EntityType, ColumnType> columns) {
        // Unlike the distribution key, the unquoted name is null here along with the description,
        // and only the name literal is set.
        super(EntityCategory.ORGANIZE_ON, "OrganizeOn", null, null, columns);
    }
}
