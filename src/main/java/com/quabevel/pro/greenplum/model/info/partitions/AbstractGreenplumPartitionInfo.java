/*
 * Base immutable record of one Greenplum table partition, shared by the list and range kinds,
 * which fix the partition type and add their own bounds. Instances sort by level first and then by
 * orderBy within a level.
 */
package com.quabevel.pro.greenplum.model.info.partitions;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityWithIdInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.greenplum.model.entities.enums.PartitionType;

public abstract class AbstractGreenplumPartitionInfo extends BaseEntityWithIdInfo implements Comparable<AbstractGreenplumPartitionInfo> {
    private final String parentId;
    private final String columnName;
    private final String partitionTableName;
    private final PartitionType partitionType;
    private final Integer level;
    private final Long numberOfRows;
    private final Integer orderBy;
    private final boolean isDefault;

    /**
     * Package-private, so only subclasses in this package can build one; the list and range
     * subclasses each pass a fixed partition type.
     */
    AbstractGreenplumPartitionInfo(EntityWithIdHeader header, String parentId, String columnName, String partitionTableName, PartitionType partitionType, Integer level, Long numberOfRows, Integer orderBy, boolean isDefault) {
        super(header);
        this.parentId = parentId;
        this.columnName = columnName;
        this.partitionTableName = partitionTableName;
        this.partitionType = partitionType;
        this.level = level;
        this.numberOfRows = numberOfRows;
        this.orderBy = orderBy;
        this.isDefault = isDefault;
    }

    /**
     * Orders by level and uses orderBy only to break a tie: level 1 order 5 sorts before level 2
     * order 0, and within level 1, order 2 sorts before order 5. Both values go through
     * Integer.compareTo, so neither may be null on either side.
     */
    @Override
    public int compareTo(AbstractGreenplumPartitionInfo that) {
        final int result = this.getLevel().compareTo(that.getLevel());
        if (result == 0) {
            return this.getOrderBy().compareTo(that.getOrderBy());
        }
        return result;
    }

    public String getParentId() {
        return parentId;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getPartitionTableName() {
        return partitionTableName;
    }

    public PartitionType getPartitionType() {
        return partitionType;
    }

    public Integer getLevel() {
        return level;
    }

    public Long getNumberOfRows() {
        return numberOfRows;
    }

    public Integer getOrderBy() {
        return orderBy;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
