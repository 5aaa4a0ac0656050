/*
 * Creates the indexes of a table-like entity from index infos and their columns, grouped by index
 * id. Each index's columns are split into key and INCLUDE columns, each sorted by position in the
 * index, and mapped to the entity's column objects by position in the table. The entity's columns
 * must therefore be built before this runs. The factory then creates each index.
 */
package com.quabevel.pro.ms.base.model.entities.builders;

import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformColumn;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.base.model.entities.builders.factories.MsPlatformIndexFactory;
import com.quabevel.pro.ms.base.model.info.indexes.MsPlatformIndexColumnInfo;
import com.quabevel.pro.ms.base.model.info.indexes.MsPlatformIndexInfo;
import com.quabevel.pro.platform.commonapi.model.OrderType;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class MsPlatformIndexBuilder<ColumnType extends AbstractMsPlatformColumn> {

    public void buildIndexes(
            final MsPlatformEntityWithColumns parent,
            final List<MsPlatformIndexInfo> indexes,
            final Map<String, List<MsPlatformIndexColumnInfo>> indexColumnsByIndexId,
            final MsPlatformIndexFactory<ColumnType> factory) {

        // A null or empty index list creates nothing.
        if (indexes == null || indexes.isEmpty()) {
            return;
        }

        final Map<Integer, ColumnType> columnsByPosition = parent.getColumnsByPosition();

        for (final var indexInfo : indexes) {
            // Each index id is expected to have an entry in indexColumnsByIndexId.
            final List<MsPlatformIndexColumnInfo> indexColumnInfos =
                    indexColumnsByIndexId.get(indexInfo.getId()).stream()
                            .filter(c -> !c.isIncluded())
                            .sorted(Comparator.comparing(MsPlatformIndexColumnInfo::getPositionInIndex))
                            .toList();

            final List<MsPlatformIndexColumnInfo> includedColumnInfos =
                    indexColumnsByIndexId.get(indexInfo.getId()).stream()
                            .filter(MsPlatformIndexColumnInfo::isIncluded)
                            .sorted(Comparator.comparing(MsPlatformIndexColumnInfo::getPositionInIndex))
                            .toList();

            List<ColumnType> columns = indexColumnInfos.stream()
                    .map(colInfo -> columnsByPosition.get(colInfo.getPositionInTable())).toList();
            List<ColumnType> includedColumns = includedColumnInfos.stream()
                    .map(colInfo -> columnsByPosition.get(colInfo.getPositionInTable())).toList();
            // Order types come from key columns only, so columnTypes lines up one to one with
            // columns.
            List<OrderType> columnTypes = indexColumnInfos.stream().map(MsPlatformIndexColumnInfo::getOrderType)
                    .toList();

            // With only included columns, those become the key columns: for included c1 and c2 and
            // no key columns, columns becomes [c1, c2], includedColumns becomes empty and
            // columnTypes becomes [ASC, ASC].
            if (columns.isEmpty()) {
                columns = includedColumns;
                includedColumns = List.of();
                // Make the order type list mutable
                columnTypes = new ArrayList<>(columnTypes);
                columns.stream().map(ignored -> OrderType.ASC).forEach(columnTypes::add);
            }

            factory.createIndex(indexInfo.getHeaderWithId(), indexInfo.getType(), columns, columnTypes, includedColumns,
                    indexInfo.getOptions(), parent);
        }
    }
}
