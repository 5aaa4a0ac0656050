/*
 * SQL Server column set that only narrows the shared platform column set to MsSqlColumn. It is
 * built either from column objects or from column names together with the entity that owns them.
 */
package com.quabevel.pro.ms.sql.model.entities;

import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformColumnSet;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;

import java.util.Collection;
import java.util.List;

public class MsSqlColumnSet extends AbstractMsPlatformColumnSet<MsSqlColumn> {

  public MsSqlColumnSet(List<MsSqlColumn> columns) {
    super(columns);
  }

  public MsSqlColumnSet(Collection<String> columnNames, MsPlatformEntityWithColumns parent) {
    super(columnNames, parent);
  }
}
