/*
 * Holds the data every Greenplum table partition shares: the partition column, the backing table
 * name, the partition kind, nesting level, row count, position, and whether it is the default
 * partition. Each partition is filed under the table-partitions category and declares that same
 * category for its children, so partitions can nest. List and range subclasses add their bounds.
 * compareTo orders partitions by level first and then by position.
 */
package com.quabevel.pro.greenplum.model.entities.partitions;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntityWithId;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.greenplum.model.entities.enums.PartitionType;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.IdInfo;

import java.util.List;

public abstract class AbstractGreenplumPartition extends AbstractModelEntityWithId implements IdInfo {
  /**
   * A shared, immutable list naming the only child category a partition declares.
   */
  private static final List<EntityCategory> CHILD_CATEGORIES = List.of(EntityCategory.TABLE_PARTITIONS);

  private final String columnName;
  private final String partitionTableName;
  private final PartitionType partitionType;
  private final Integer level;
  private final Long numberOfRows;
  private final Integer orderBy;
  private final boolean isDefault;

  public AbstractGreenplumPartition(final EntityWithIdHeader header,
                                    final String columnName,
                                    final String partitionTableName,
                                    final PartitionType partitionType,
                                    final Integer level,
                                    final Long numberOfRows,
                                    final Integer orderBy,
                                    final boolean isDefault,
                                    final ModelEntity parent) {
    super(EntityCategory.TABLE_PARTITIONS, header, parent, CHILD_CATEGORIES);
    this.columnName = columnName;
    this.partitionTableName = partitionTableName;
    this.partitionType = partitionType;
    this.level = level;
    this.numberOfRows = numberOfRows;
    this.orderBy = orderBy;
    this.isDefault = isDefault;
  }

  @Override
  public int compareTo(final ModelEntity e) {
    // Only same-category partitions are compared by level and position; any other entity falls
    // back to the superclass ordering.
    if (e.getCategory() == getCategory() && e instanceof AbstractGreenplumPartition) {
      var that = (AbstractGreenplumPartition) e;

      // Level compares first and orderBy breaks ties. For example, level 1 order 5 sorts before
      // level 2 order 1, which sorts before level 2 order 3. Both values are Integer objects, so a
      // null level or orderBy throws NullPointerException here.
      int result = getLevel().compareTo(that.getLevel());
      if (result == 0) {
        return getOrderBy().compareTo(that.getOrderBy());
      } else {
        return result;
      }
    } else {
      return super.compareTo(e);
    }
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
