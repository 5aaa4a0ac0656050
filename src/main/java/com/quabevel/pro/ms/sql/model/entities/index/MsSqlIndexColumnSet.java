/*
 * Binds the shared index column set to SQL Server columns. Both constructors only delegate to the
 * base class: one starts from the owning entity with columns, the other from key columns, their
 * sort orders and included columns.
 */
package com.quabevel.pro.ms.sql.model.entities.index;

import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformIndexColumnSet;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.sql.model.entities.MsSqlColumn;
import com.quabevel.pro.platform.commonapi.model.OrderType;

import java.util.List;

public class MsSqlIndexColumnSet extends AbstractMsPlatformIndexColumnSet<MsSqlColumn> {
    public MsSqlIndexColumnSet(MsPlatformEntityWithColumns parent) {
        super(parent);
    }

    public MsSqlIndexColumnSet(List<MsSqlColumn> columns, List<OrderType> indexColumnTypes, List<MsSqlColumn> includedColumns) {
        super(columns, indexColumnTypes, includedColumns);
    }
}
