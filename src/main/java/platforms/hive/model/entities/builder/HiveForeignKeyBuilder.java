/*
 * Creates foreign key entities for an entity that has columns, from fetched per-key lists of
 * column details. It runs only after the entity's columns have been built without error, because
 * each key's local columns are looked up among them by name. Keys are created in sorted name
 * order. A failed fetch is stored as a list error on the entity under the foreign keys category.
 */
package platforms.hive.model.entities.builder;

import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import io.vavr.control.Try;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import platforms.hive.model.entities.HiveColumn;
import platforms.hive.model.entities.HiveColumnSet;
import platforms.hive.model.entities.HiveForeignKey;
import platforms.hive.model.entities.api.HiveEntityWithColumns;
import platforms.hive.model.info.table.HiveForeignKeyColumnInfo;

final class HiveForeignKeyBuilder {

    private HiveForeignKeyBuilder() {
    }

    /**
     * Nothing happens when columns were not built, so a column-reading error causes no second
     * error under foreign keys. A successful but empty map creates no keys and records no error.
     */
    static void buildForeignKeys(HiveEntityWithColumns entity,
                                 Try<Map<DbObjectName, List<HiveForeignKeyColumnInfo>>> tryFkNameToColumns,
                                 boolean isColumnsBuilt) {
        if (isColumnsBuilt) {
            tryFkNameToColumns
                .onSuccess(fkNameToColumns -> {
                    if (fkNameToColumns.isEmpty()) {
                        return;
                    }
                    // Sorting the names with DbObjectName's natural ordering creates the keys in a
                    // stable order, whatever order the map iterates in.
                    final Set<DbObjectName> sortedFkNames = new TreeSet<>(fkNameToColumns.keySet());
                    for (final DbObjectName fkName : sortedFkNames) {
                        addFk(entity, fkNameToColumns.get(fkName));
                    }
                })
                .onFailure(BaseModelBuilder.addListErrorProperty(entity, EntityCategory.FOREIGN_KEYS));
        }
    }

    /**
     * The key header, joined database and joined table come only from the first column info, so
     * every info of one key is expected to share them. The list must not be empty, or get(0)
     * throws.
     */
    private static void addFk(HiveEntityWithColumns entity, List<HiveForeignKeyColumnInfo> columnInfos) {
        final List<HiveColumn> fkColumns = new ArrayList<>();
        final List<DbObjectName> joinedColumnNames = new ArrayList<>();

        // Both lists grow in the same order, so the i-th local column pairs with the i-th joined
        // column name.
        for (final HiveForeignKeyColumnInfo columnInfo : columnInfos) {
            joinedColumnNames.add(columnInfo.joinedColumn());
            fkColumns.add((HiveColumn) ModelEntityUtils.findColumn(columnInfo.columnName().getName(), entity));
        }

        final HiveForeignKeyColumnInfo firstColumnInfo = columnInfos.get(0);
        new HiveForeignKey(firstColumnInfo.keyHeader(), new HiveColumnSet(fkColumns),
            firstColumnInfo.joinedDatabase(), firstColumnInfo.joinedTable(), joinedColumnNames);
    }
}
