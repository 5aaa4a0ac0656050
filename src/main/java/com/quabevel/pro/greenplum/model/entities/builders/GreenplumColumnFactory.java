/*
 * Chooses the column class for each column read from the database, based on which SQL generators
 * the parent entity implements. The same parent always yields the same class.
 */
package com.quabevel.pro.greenplum.model.entities.builders;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.InsertSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.UpdateSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.greenplum.model.entities.api.GreenplumEntityWithColumns;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumColumn;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumModifiableColumn;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

public final class GreenplumColumnFactory {
  private GreenplumColumnFactory() {}

  /**
   * A GreenplumModifiableColumn is returned only when the parent implements all three of update,
   * insert and rename generation. A parent with insert and update but no rename gets a plain
   * GreenplumColumn. The parent is also handed to the column, so callers may ignore the return
   * value.
   */
  public static GreenplumColumn createColumn(EntityHeader header, int position, BaseDataType dataType,
      boolean isNullable, String defaultValue, GreenplumEntityWithColumns parent) {
    if (parent instanceof UpdateSqlGenerator && parent instanceof InsertSqlGenerator
        && parent instanceof RenameSqlGenerator) {

      return new GreenplumModifiableColumn(header, position, dataType, isNullable, defaultValue, parent);
    }

    return new GreenplumColumn(header, position, dataType, isNullable, defaultValue, parent);
  }
}
