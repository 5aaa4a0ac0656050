/*
 * Builds at most one primary key for an entity from its key-column rows. It resolves each row to a
 * column the entity already holds and wraps them in one column set; an empty result creates no
 * key.
 */
package com.quabevel.pro.db2.model.entities.builder;

import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.pro.db2.model.entities.Db2PrimaryKey;
import com.quabevel.pro.db2.model.entities.api.Db2EntityWithColumns;
import com.quabevel.pro.db2.model.entities.column.Db2Column;
import com.quabevel.pro.db2.model.entities.column.Db2ColumnSet;
import com.quabevel.pro.db2.model.info.Db2PrimaryKeyColumnInfo;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import io.vavr.control.Try;

import java.util.ArrayList;
import java.util.List;

final class Db2PrimaryKeyBuilder {

    private Db2PrimaryKeyBuilder() {
    }

    /**
     * The rows are used in the order given, with no sorting. Each column is fetched from the
     * entity's existing children by name and the table-columns category, so columns must be filled
     * before this runs. The first row supplies the key header shared by all rows. A failure is
     * recorded as a single-entity error rather than a list error.
     */
    static void fillPrimaryKeys(Db2EntityWithColumns table, Try<List<Db2PrimaryKeyColumnInfo>> tryPkColumns) {
        tryPkColumns.onSuccess(list -> {
            if (list.isEmpty()) {
                return;
            }

            List<EntityWithColumnsItem<Db2EntityWithColumns>> primaryKeyColumnSet = new ArrayList<>();

            for (var column : list) {
                Db2Column tableColumn = (Db2Column) table.getChildren()
                        .getExistingEntityByNameAndCategory(
                                column.columnName().getName(),
                                EntityCategory.TABLE_COLUMNS);

                primaryKeyColumnSet.add(tableColumn);
            }

            Db2PrimaryKeyColumnInfo pkColumn = list.get(0);

            new Db2PrimaryKey(pkColumn.keyHeader(), new Db2ColumnSet(primaryKeyColumnSet));
        }).onFailure(BaseModelBuilder.addSingleEntityErrorProperty(table, EntityCategory.PRIMARY_KEYS));
    }
}
