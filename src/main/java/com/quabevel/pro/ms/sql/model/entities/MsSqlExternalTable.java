/*
 * SQL Server external table that adds nothing to the shared platform external table except
 * requiring a SQL Server schema as its parent.
 */
package com.quabevel.pro.ms.sql.model.entities;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformExternalTable;

public class MsSqlExternalTable extends AbstractMsPlatformExternalTable {
  public MsSqlExternalTable(final EntityWithIdHeader header, final AbstractMsSqlSchema parent) {
    super(header, parent);
  }
}
