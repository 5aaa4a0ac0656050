/*
 * Adds table-aware answers to the two parent checks used by the index generators. When the index
 * belongs to an MsSqlTable, both read that table's properties; for any other parent they use the
 * base class answer.
 */
package com.quabevel.pro.ms.sql.sqlscript.index;

import com.quabevel.pro.ms.base.sqlscript.MsPlatformIndexDdlGenerator;
import com.quabevel.pro.ms.sql.model.entities.MsSqlColumn;
import com.quabevel.pro.ms.sql.model.entities.MsSqlTable;
import com.quabevel.pro.ms.sql.model.entities.index.MsSqlIndex;

public class MsSqlIndexDdlGenerator<IndexType extends MsSqlIndex>
        extends MsPlatformIndexDdlGenerator<MsSqlColumn, IndexType> {

    public MsSqlIndexDdlGenerator(IndexType index) {
        super(index);
    }

    @Override
    protected boolean isMemoryOptimizedParent() {
        return index.getParent() instanceof MsSqlTable ?
                ((MsSqlTable) index.getParent()).getTableProperties().isMemoryOptimized() : super.isMemoryOptimizedParent();
    }

    @Override
    protected boolean isPartitionedParent() {
        // A parent table counts as partitioned exactly when it has a partition schema name.
        return (index.getParent() instanceof MsSqlTable) ?
                ((MsSqlTable) index.getParent()).getTableProperties().getPartitionSchemaName() != null : super.isPartitionedParent();
    }
}
