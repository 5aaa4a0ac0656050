/*
 * Turns each check-constraint info record into an MsSqlCheckConstraint and passes the parent
 * entity to every constructor; nothing is returned, and the new objects are not stored here.
 */
package com.quabevel.pro.ms.sql.model.entities.builders.constraints;

import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.sql.model.entities.constraints.MsSqlCheckConstraint;
import com.quabevel.pro.ms.sql.model.info.constraints.MsSqlCheckConstraintInfo;

import java.util.List;

public final class MsSqlCheckConstraintBuilder {

  private MsSqlCheckConstraintBuilder() {
    // Utility class
  }

  public static void fillCheckConstraints(final MsPlatformEntityWithColumns parent,
                                          final List<MsSqlCheckConstraintInfo> checkConstraintInfos) {
    // An empty list creates nothing, and the list itself must not be null.
    for (MsSqlCheckConstraintInfo info : checkConstraintInfos) {
      new MsSqlCheckConstraint(
          info.getHeaderWithId(),
          info.getDefinition(), info.getParentColumnId(),
          info.getOptions(),
          parent);
    }
  }
}
