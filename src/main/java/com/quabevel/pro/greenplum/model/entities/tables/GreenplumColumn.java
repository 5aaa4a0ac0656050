/*
 * Column of a Greenplum entity with columns, built entirely by the base column type. The only
 * addition is a check of whether this column is used for partitioning.
 */
package com.quabevel.pro.greenplum.model.entities.tables;

import com.quabevel.amp.platformplugin.model.entities.base.column.AbstractColumn;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.greenplum.model.entities.api.GreenplumEntityWithColumns;
import com.quabevel.pro.greenplum.model.entities.partitions.AbstractGreenplumPartition;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

public class GreenplumColumn extends AbstractColumn<GreenplumEntityWithColumns> {
    public GreenplumColumn(EntityHeader header, int position, BaseDataType dataType, boolean isNullable, String defaultValue,
                           GreenplumEntityWithColumns parent) {
        super(header, position, dataType, isNullable, defaultValue, parent);
    }

    @Override
    public boolean isPartitionColumn() {
        // Scans the parent's TABLE_PARTITIONS children and returns true if any partition's column
        // name equals this column's name. With no partitions it returns false. The cast assumes
        // every entity in that category is an AbstractGreenplumPartition.
        return getParent().getChildren().getEntities(EntityCategory.TABLE_PARTITIONS, false).stream()
                .anyMatch(x -> getName().equals(((AbstractGreenplumPartition) x).getColumnName()));
    }
}
