/*
 * Turns loaded index column info into Db2Index objects for a column-owning entity, one per index
 * name in sorted order. Each index's infos are sorted by position. Each info becomes either a
 * table column looked up by name or, failing that, a Db2ColumnExpression, and its order type goes
 * into a parallel list. A failed load sets an INDEXES list error property on the parent instead.
 */
package com.quabevel.pro.db2.model.entities.builder;

import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.db2.model.entities.Db2Index;
import com.quabevel.pro.db2.model.entities.Db2IndexColumnSet;
import com.quabevel.pro.db2.model.entities.api.Db2EntityWithColumns;
import com.quabevel.pro.db2.model.entities.column.Db2Column;
import com.quabevel.pro.db2.model.entities.column.Db2ColumnExpression;
import com.quabevel.pro.db2.model.info.Db2IndexColumnInfo;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.OrderType;

import io.vavr.control.Try;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

final class Db2IndexBuilder {

    private Db2IndexBuilder() {
    }

    static void fillIndexes(final Db2EntityWithColumns parent,
            final Try<Map<DbObjectName, List<Db2IndexColumnInfo>>> tryIndexColumnsByIndexName) {
        tryIndexColumnsByIndexName.onSuccess(indexColumnsMap -> {
            if (indexColumnsMap.isEmpty()) {
                return;
            }
            final List<DbObjectName> sortedIndexNames = indexColumnsMap.keySet().stream()
                    .sorted()
                    .toList();
            // Built once and shared by all indexes, since each getColumnsByEntityName call
            // rebuilds the map.
            final Map<DbObjectName, Db2Column> tableColumnsByName = parent.getColumnsByEntityName();
            for (DbObjectName indexName : sortedIndexNames) {
                final List<EntityWithColumnsItem<Db2EntityWithColumns>> indexColumns = new ArrayList<>();
                final List<OrderType> columnOrderTypes = new ArrayList<>();
                List<Db2IndexColumnInfo> columnInfos = indexColumnsMap.get(indexName).stream()
                        .sorted(Comparator.comparing(Db2IndexColumnInfo::getPosition))
                        .toList();
                columnInfos.forEach(columnInfo -> {
                    // A matching table column comes first; an info whose name is not a table
                    // column falls back to its expression.
                    Optional.ofNullable(tableColumnsByName.get(columnInfo.getColumnName()))
                            .ifPresentOrElse(tableColumn -> {
                                indexColumns.add(tableColumnsByName.get(columnInfo.getColumnName()));
                                columnOrderTypes.add(columnInfo.getOrderType());
                            }, () -> {
                                // An info with neither a matching column nor an expression is
                                // dropped together with its order type, so the two lists keep the
                                // same length.
                                Optional.ofNullable(columnInfo.getExpression()).ifPresent(expression -> {
                                    // The expression's position is one past the items added so
                                    // far, so after two resolved columns an expression gets
                                    // position 3.
                                    indexColumns.add(new Db2ColumnExpression(expression,
                                            indexColumns.size() + 1, parent));
                                    columnOrderTypes.add(columnInfo.getOrderType());
                                });
                            });
                });

                // An index with no resolved infos is not created at all.
                if (!indexColumns.isEmpty()) {
                    // Name, type and uniqueness come from the lowest-position info, even if that
                    // info was dropped above.
                    final Db2IndexColumnInfo firstIndexColumn = columnInfos.get(0);
                    new Db2Index(new EntityHeader(firstIndexColumn.getIndexName()),
                            firstIndexColumn.getIndexType(),
                            firstIndexColumn.isUnique(),
                            new Db2IndexColumnSet(indexColumns, columnOrderTypes),
                            parent);
                }
            }
        }).onFailure(BaseModelBuilder.addListErrorProperty(parent, EntityCategory.INDEXES));
    }
}
