/*
 * Column set bound to Microsoft platform entities that have columns. Both constructors only
 * forward to BaseColumnSet: one with ready column objects, the other with column names and their
 * owning entity.
 */
package com.quabevel.pro.ms.base.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.entities.base.column.BaseColumnSet;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;

import java.util.Collection;
import java.util.List;

public abstract class AbstractMsPlatformColumnSet<ColumnType extends Column<MsPlatformEntityWithColumns>> extends BaseColumnSet<MsPlatformEntityWithColumns, ColumnType> {
    protected AbstractMsPlatformColumnSet(List<ColumnType> columns) {
        super(columns);
    }

    protected AbstractMsPlatformColumnSet(Collection<String> columnNames, MsPlatformEntityWithColumns parent) {
        super(columnNames, parent);
    }
}
