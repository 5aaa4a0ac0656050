/*
 * Supplies DDL generators for MS SQL tables by overriding both factory methods of the MS platform
 * provider, one with and one without a temporary flag, each wrapping the given table in an
 * MsSqlTableDdlGenerator.
 */
package com.quabevel.pro.ms.sql.sqlscript.provider;

import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.amp.platformplugin.sqlgenerator.BaseTableDdlGenerator;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformTable;
import com.quabevel.pro.ms.base.sqlscript.provider.MsPlatformSqlGeneratorProvider;
import com.quabevel.pro.ms.sql.model.entities.MsSqlTable;
import com.quabevel.pro.ms.sql.sqlscript.MsSqlTableDdlGenerator;

public class MsSqlGeneratorProvider extends MsPlatformSqlGeneratorProvider {
  @Override
  public BaseTableDdlGenerator<AbstractMsPlatformTable> getTableDdlGenerator(AbstractTable currentTable) {
    // The cast throws ClassCastException unless the table is an MsSqlTable.
    return new MsSqlTableDdlGenerator((MsSqlTable) currentTable);
  }

  @Override
  public BaseTableDdlGenerator<AbstractMsPlatformTable> getTableDdlGenerator(AbstractTable currentTable,
                                                                                  boolean isTemporary) {
    // Same cast rule applies here, and isTemporary is passed through unchanged.
    return new MsSqlTableDdlGenerator((MsSqlTable) currentTable, isTemporary);
  }
}
