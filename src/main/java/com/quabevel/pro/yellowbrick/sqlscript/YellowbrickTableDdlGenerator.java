/*
 * Table DDL for Yellowbrick is produced entirely by the shared base generator. The one-argument
 * constructor produces a non-temporary table.
 */
package com.quabevel.pro.yellowbrick.sqlscript;

import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.amp.platformplugin.sqlgenerator.BaseTableDdlGenerator;

public class YellowbrickTableDdlGenerator extends BaseTableDdlGenerator<AbstractTable> {

  public YellowbrickTableDdlGenerator(AbstractTable table) {
    this(table, false);
  }

  public YellowbrickTableDdlGenerator(AbstractTable table, boolean isTemporary) {
    super(table, isTemporary);
  }

}
