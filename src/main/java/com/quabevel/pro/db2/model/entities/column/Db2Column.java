/*
 * Db2 column that narrows its data type to Db2DataType and decides whether it is a partition
 * column from its parent's partition expression.
 */
package com.quabevel.pro.db2.model.entities.column;

import com.quabevel.amp.platformplugin.model.entities.base.column.AbstractColumn;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.db2.model.datatype.Db2DataType;
import com.quabevel.pro.db2.model.entities.Db2PartitionExpression;
import com.quabevel.pro.db2.model.entities.api.Db2EntityWithColumns;
import com.quabevel.pro.db2.model.entities.api.Db2EntityWithPartition;

import java.util.Optional;

public class Db2Column extends AbstractColumn<Db2EntityWithColumns> {

    public Db2Column(EntityHeader header, int position, Db2DataType dataType, boolean nullable, String defaultValue,
                     Db2EntityWithColumns parent
    ) {

        super(header, position, dataType, nullable, defaultValue, parent);
    }

    @Override
    public Db2DataType getDataType() {
        // The constructor only accepts a Db2DataType, which is the type this cast expects back
        // from the base class.
        return ((Db2DataType) super.getDataType());
    }

    @Override
    public boolean isPartitionColumn() {
        // True only when the parent supports partitioning and has a non-null, partitioned
        // expression whose key columns contain this column. A missing link at any step yields
        // false.
        return getParent() instanceof Db2EntityWithPartition entityWithPartition
                && Optional.ofNullable(entityWithPartition.getPartitionExpression())
                .filter(Db2PartitionExpression::isPartitioned)
                .map(expr -> expr.getKeys().getColumns().contains(this))
                .orElse(false);
    }
}
