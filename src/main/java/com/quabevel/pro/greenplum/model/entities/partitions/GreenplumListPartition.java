/*
 * Adds the values a list partition accepts to the shared partition data. The constructor fixes the
 * partition kind to LIST, so a caller cannot pass a different kind.
 */
package com.quabevel.pro.greenplum.model.entities.partitions;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.greenplum.model.entities.enums.PartitionType;

public class GreenplumListPartition extends AbstractGreenplumPartition {
  /**
   * The accepted values are kept as one string, stored as given without any parsing or splitting.
   */
  private final String values;

  public GreenplumListPartition(final EntityWithIdHeader header,
                                final String columnName,
                                final String partitionTableName,
                                final Integer level,
                                final Long numberOfRows,
                                final Integer orderBy,
                                final boolean isDefault,
                                final String values,
                                final ModelEntity parent) {
    super(header, columnName, partitionTableName, PartitionType.LIST, level, numberOfRows, orderBy, isDefault,
        parent);
    this.values = values;
  }

  public String getValues() {
    return values;
  }
}
