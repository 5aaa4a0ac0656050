/*
 * Creates the primary key of a table-like entity through the factory. Each key column info is
 * mapped to the entity's column object by its position in the table, and the key keeps the order
 * of the given infos.
 */
package com.quabevel.pro.ms.base.model.entities.builders;

import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformColumn;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.base.model.entities.builders.factories.MsPlatformPrimaryKeyFactory;
import com.quabevel.pro.ms.base.model.info.constraints.MsPlatformConstraintColumnInfo;
import com.quabevel.pro.ms.base.model.info.constraints.MsPlatformPrimaryKeyInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MsPlatformPrimaryKeyBuilder<ColumnType extends AbstractMsPlatformColumn> {

    public void buildPrimaryKey(
            final MsPlatformEntityWithColumns parent,
            final MsPlatformPrimaryKeyInfo primaryKeyInfo,
            final List<MsPlatformConstraintColumnInfo> pkColumnInfos,
            final MsPlatformPrimaryKeyFactory<ColumnType> factory) {

        // A null primary key info creates nothing, and pkColumnInfos is not read in that case.
        if (primaryKeyInfo == null) {
            return;
        }

        final Map<Integer, ColumnType> columnsByPosition = parent.getColumnsByPosition();

        final List<ColumnType> primaryKeyColumns = new ArrayList<>();
        for (MsPlatformConstraintColumnInfo pkColumnInfo : pkColumnInfos) {
            // A position with no built column adds null, so the entity's columns must be built
            // before this runs.
            primaryKeyColumns.add(columnsByPosition.get(pkColumnInfo.getPositionInTable()));
        }

        factory.createPrimaryKey(
                primaryKeyInfo.getHeaderWithId(),
                primaryKeyColumns,
                primaryKeyInfo.getOptions()
        );
    }
}
