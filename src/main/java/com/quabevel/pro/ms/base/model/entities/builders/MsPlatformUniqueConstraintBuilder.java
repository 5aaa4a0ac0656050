/*
 * Creates unique constraint entities for a parent with columns. For each constraint description,
 * it looks up that constraint's column descriptions by id and orders them by position in the
 * constraint. It then maps each table position to the parent's column and passes the list to the
 * factory with the header, options and index type. The parent itself is not passed to the factory,
 * and the created constraints are not kept.
 */
package com.quabevel.pro.ms.base.model.entities.builders;

import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformColumn;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.base.model.entities.builders.factories.MsPlatformEntityFactory;
import com.quabevel.pro.ms.base.model.info.constraints.MsPlatformConstraintColumnInfo;
import com.quabevel.pro.ms.base.model.info.constraints.MsPlatformUniqueConstraintInfo;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

@SuppressWarnings("squid:S1172")
public class MsPlatformUniqueConstraintBuilder<ColumnType extends AbstractMsPlatformColumn> {

  public void buildUniqueConstraints(MsPlatformEntityWithColumns parent,
                                     List<MsPlatformUniqueConstraintInfo> uniqueConstraints,
                                     Map<String, List<MsPlatformConstraintColumnInfo>> uniqueConstraintColumnsByConstraintId,
                                     MsPlatformEntityFactory factory) {

    // A null or empty list returns before the column map is read.
    if (uniqueConstraints == null || uniqueConstraints.isEmpty()) {
      return;
    }

    Map<Integer, ColumnType> columnsByPosition = parent.getColumnsByPosition();

    for (MsPlatformUniqueConstraintInfo constraintInfo : uniqueConstraints) {
      // The map needs an entry for every constraint id, because a missing one gives null and
      // stream() throws NullPointerException. A table position with no column maps to null.
      List<ColumnType> columns = uniqueConstraintColumnsByConstraintId.get(constraintInfo.getId())
                                             .stream()
                                             .sorted(Comparator.comparing(MsPlatformConstraintColumnInfo::getPositionInConstraint))
                                             .map(colInfo -> (ColumnType) columnsByPosition.get(colInfo.getPositionInTable()))
                                             .toList();

      factory.createUniqueConstraint(constraintInfo.getHeaderWithId(),
                                     columns,
                                     constraintInfo.getOptions(),
                                     constraintInfo.getIndexType());
    }

  }

}
