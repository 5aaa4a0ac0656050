/*
 * Index column set that also carries the index's included columns and its owning entity. The
 * entity comes either directly from the caller or from the first key column.
 */
package com.quabevel.pro.ms.base.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.entities.base.column.BaseIndexColumnSet;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.platform.commonapi.model.OrderType;

import java.util.List;

public abstract class AbstractMsPlatformIndexColumnSet<ColumnType extends Column<MsPlatformEntityWithColumns>> extends BaseIndexColumnSet<MsPlatformEntityWithColumns, ColumnType> {
    private final List<ColumnType> includedColumns;
    private final MsPlatformEntityWithColumns parent;

    /**
     * For a set with no columns there is no column to take the entity from, so the parent is
     * passed in and the included columns stay an empty immutable list.
     */
    protected AbstractMsPlatformIndexColumnSet(MsPlatformEntityWithColumns parent) {
        this.parent = parent;
        this.includedColumns = List.of();
    }

    protected AbstractMsPlatformIndexColumnSet(List<ColumnType> columns, List<OrderType> indexColumnTypes,
                                               List<ColumnType> includedColumns) {
        super(columns, indexColumnTypes);

        // base class guarantees that there will be at least one value
        this.parent = columns.get(0).getEntity();
        // List.copyOf makes an immutable snapshot, so later changes to the caller's list don't
        // reach the index. It throws NullPointerException if the list or any element is null.
        this.includedColumns = List.copyOf(includedColumns);
    }

    @Override
    public MsPlatformEntityWithColumns getParent() {
        return parent;
    }

    /**
     * Returns the immutable list, so callers that try to modify it get
     * UnsupportedOperationException.
     */
    public List<ColumnType> getIncludedColumns() {
        return includedColumns;
    }
}
