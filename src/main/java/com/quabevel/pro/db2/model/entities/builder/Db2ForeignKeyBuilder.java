/*
 * Turns loaded foreign-key column info into one Db2ForeignKey per key name, in sorted name order,
 * for a column-owning entity. Each key's local columns are looked up on the entity, and its
 * referenced column names are collected in the same order. Header, referenced schema and table,
 * and actions come from the first info. A failed load sets a FOREIGN_KEYS list error property on
 * the entity instead.
 */
package com.quabevel.pro.db2.model.entities.builder;

import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.pro.db2.model.entities.Db2ForeignKey;
import com.quabevel.pro.db2.model.entities.api.Db2EntityWithColumns;
import com.quabevel.pro.db2.model.entities.column.Db2ColumnSet;
import com.quabevel.pro.db2.model.info.Db2ForeignKeyColumnInfo;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import io.vavr.control.Try;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

final class Db2ForeignKeyBuilder {

    private Db2ForeignKeyBuilder() {
    }

    static void fillForeignKeys(final Db2EntityWithColumns entity,
            final Try<Map<DbObjectName, List<Db2ForeignKeyColumnInfo>>> tryfkNameToColumns) {
        tryfkNameToColumns
                .onSuccess(fkColumnsMap -> {
                    // TreeSet orders the names by their natural order; an empty map builds
                    // nothing.
                    final Set<DbObjectName> sortedFkNames = new TreeSet<>(fkColumnsMap.keySet());
                    for (DbObjectName fkName : sortedFkNames) {
                        addFk(entity, fkColumnsMap.get(fkName));
                    }
                })
                .onFailure(BaseModelBuilder.addListErrorProperty(entity, EntityCategory.FOREIGN_KEYS));
    }

    private static void addFk(final Db2EntityWithColumns entity, final List<Db2ForeignKeyColumnInfo> columnInfos) {
        final List<EntityWithColumnsItem<Db2EntityWithColumns>> fkColumns = new ArrayList<>();
        final List<DbObjectName> joinedColumnNames = new ArrayList<>();
        // Both lists follow the info order, so the nth local column pairs with the nth referenced
        // column name.
        for (Db2ForeignKeyColumnInfo columnInfo : columnInfos) {
            joinedColumnNames.add(columnInfo.getJoinedColumn());
            fkColumns.add(ModelEntityUtils.findColumn(columnInfo.getName(), entity));
        }
        // Needs at least one info per key; an empty list throws IndexOutOfBoundsException.
        final Db2ForeignKeyColumnInfo firstColumnInfo = columnInfos.get(0);
        // The result is not kept here, and no parent is passed to it directly.
        new Db2ForeignKey(
                firstColumnInfo.getKeyHeader(),
                new Db2ColumnSet(fkColumns),
                firstColumnInfo.getJoinedSchema(),
                firstColumnInfo.getJoinedTable(),
                joinedColumnNames,
                firstColumnInfo.getActions());
    }
}
