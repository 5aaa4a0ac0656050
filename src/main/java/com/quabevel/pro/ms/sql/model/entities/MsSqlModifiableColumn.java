/*
 * SQL Server column that takes the same arguments as MsSqlColumn and adds the modifiable-column
 * and content-SQL interfaces. Its only behaviour of its own is the rename type it reports.
 */
package com.quabevel.pro.ms.sql.model.entities;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformModifiableColumn;
import com.quabevel.pro.ms.sql.model.entities.sqlgeneration.MsSqlEntityContentSqlGenerator;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

public class MsSqlModifiableColumn extends MsSqlColumn
    implements MsPlatformModifiableColumn, MsSqlEntityContentSqlGenerator {
  public MsSqlModifiableColumn(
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
        options,
        parent);
  }

  /**
   * Returns COLUMN, the object type sp_rename takes to rename a column rather than a table.
   */
  @Override
  public String getSpRenameType() {
    return "COLUMN";
  }
}
