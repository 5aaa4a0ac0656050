/*
 * SQL Server column that adds an options bundle to the shared platform column and works out
 * partition membership from its parent table. Every other attribute goes straight to the parent
 * constructor.
 */
package com.quabevel.pro.ms.sql.model.entities;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformColumn;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

import java.util.Optional;

/** Microsoft SQL Server Column */
public class MsSqlColumn extends AbstractMsPlatformColumn {

  /**
   * Kept exactly as passed in. MsSqlColumnOptions.EMPTY exists as the all-defaults value.
   */
  private final MsSqlColumnOptions options;

  public MsSqlColumn(
      EntityHeader header,
      int position,
      String typeSchemaName,
      BaseDataType dataType,
      boolean isNullable,
      String defaultValue,
      String defaultConstraintName,
      MsSqlColumnOptions options,
      MsPlatformEntityWithColumns parent) {
    super(
        header,
        position,
        typeSchemaName,
        dataType,
        isNullable,
        defaultValue,
        defaultConstraintName,
        parent);
    this.options = options;
  }

  @Override
  public boolean isPartitionColumn() {
    // True only when the parent is an MsSqlTable and its table properties name a partition column
    // equal to this column's name. A view parent or a null partition name gives false. The
    // comparison is case-sensitive, so partition column "OrderDate" matches a column named
    // "OrderDate" but not one named "orderdate".
    return this.getParent() instanceof MsSqlTable
            && Optional.ofNullable(
                    ((MsSqlTable) this.getParent()).getTableProperties().getPartitionColumnName())
                .map(ppn -> this.getName().equals(ppn))
                .orElse(false);
  }

  public MsSqlColumnOptions getOptions() {
    return options;
  }
}
