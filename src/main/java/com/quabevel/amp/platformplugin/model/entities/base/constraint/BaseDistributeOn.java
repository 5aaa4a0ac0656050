/*
 * Builds the distribution key of a column-bearing entity from a given column set, with a fixed
 * header and no description.
 */
package com.quabevel.amp.platformplugin.model.entities.base.constraint;

import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.entities.base.column.BaseColumnSet;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

public class BaseDistributeOn<EntityType extends EntityWithColumns, ColumnType extends Column<EntityType>>
        extends AbstractKey<EntityType, ColumnType> {
    public BaseDistributeOn(final BaseColumnSet<EntityType, ColumnType> columns) {
        // Both the name and the unquoted name are the same literal, and the description is null,
        // so every instance carries identical header text.
        super(EntityCategory.DISTRIBUTION_KEY, "DistributeOn", "DistributeOn", null, columns);
    }
}
