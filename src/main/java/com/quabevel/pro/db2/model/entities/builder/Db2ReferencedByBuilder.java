/*
 * Creates the entities that describe foreign keys in other tables pointing at this entity, one per
 * map entry. Each entry's column rows are sorted and turned into a set of local columns plus the
 * matching list of joined column names.
 */
package com.quabevel.pro.db2.model.entities.builder;

import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.pro.db2.model.entities.Db2ReferencedBy;
import com.quabevel.pro.db2.model.entities.api.Db2EntityWithColumns;
import com.quabevel.pro.db2.model.entities.column.Db2ColumnSet;
import com.quabevel.pro.db2.model.info.Db2ForeignKeyColumnInfo;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import io.vavr.control.Try;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class Db2ReferencedByBuilder {

    private Db2ReferencedByBuilder() {
    }

    /**
     * The map key, the foreign key name, is not used; every value list becomes one referenced-by
     * entity.
     */
    static void fillReferencedBy(Db2EntityWithColumns entity, Try<Map<DbObjectName, List<Db2ForeignKeyColumnInfo>>> tryReferencedByNameToColumns) {
        tryReferencedByNameToColumns.onSuccess(
                        referencedByColumnsMap -> referencedByColumnsMap.forEach((k, v) -> addReferencedBy(entity, v)))
                .onFailure(BaseModelBuilder.addListErrorProperty(entity, EntityCategory.REFERENCED_BY));
    }

    private static void addReferencedBy(Db2EntityWithColumns entity,
            List<Db2ForeignKeyColumnInfo> columnInfos) {
        List<EntityWithColumnsItem<Db2EntityWithColumns>> referencedByColumn = new ArrayList<>();
        List<DbObjectName> joinedColumnNames = new ArrayList<>();

        // Sorting uses the natural order of the column infos and happens in place on the list
        // taken from the metadata map. After the loop, the local column list and joinedColumnNames
        // are index-aligned, so the local column at index i pairs with the joined column name at
        // index i.
        Collections.sort(columnInfos);
        columnInfos.forEach(columnInfo -> {
            joinedColumnNames.add(columnInfo.getJoinedColumn());
            referencedByColumn.add(ModelEntityUtils.findColumn(columnInfo.getName(), entity));
        });

        // Header, joined table, actions and joined schema are the same for every row of one key,
        // so they are read from the first row after sorting.
        var firstColumnInfo = columnInfos.get(0);

        new Db2ReferencedBy(firstColumnInfo.getKeyHeader(), new Db2ColumnSet(referencedByColumn),
                firstColumnInfo.getJoinedTable(), joinedColumnNames, firstColumnInfo.getActions(),
                firstColumnInfo.getJoinedSchema());
    }
}
