/*
 * Creates foreign keys on a table from column rows grouped by constraint name. buildForeignKeys
 * visits the names in sorted order, so constraints are created in the same order whatever the
 * map's iteration order. For each key, addFk resolves each row's local column among the table's
 * existing column children and collects the referenced column names alongside. Local column i
 * therefore pairs with joined column i.
 */
package platforms.snowflake.model.entities.builder.constraints;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import platforms.snowflake.model.entities.api.SnowflakeEntityWithSchema;
import platforms.snowflake.model.entities.constraint.SnowflakeForeignKey;
import platforms.snowflake.model.entities.table.SnowflakeColumn;
import platforms.snowflake.model.entities.table.SnowflakeColumnSet;
import platforms.snowflake.model.info.SnowflakeForeignKeyColumnInfo;

public final class SnowflakeForeignKeyBuilder {

    private SnowflakeForeignKeyBuilder() {
    }

    public static void buildForeignKeys(SnowflakeEntityWithSchema table,
            Map<String, List<SnowflakeForeignKeyColumnInfo>> foreignKeyColumnsByFKName) {
        // With an empty map nothing is sorted or created.
        if (foreignKeyColumnsByFKName.isEmpty()) {
            return;
        }

        var sortedForeignKeyNames = foreignKeyColumnsByFKName.keySet().stream().sorted().toList();

        for (String fkName : sortedForeignKeyNames) {
            addFk(table, foreignKeyColumnsByFKName.get(fkName));
        }
    }

    private static void addFk(SnowflakeEntityWithSchema table, List<SnowflakeForeignKeyColumnInfo> fkColumnInfos) {
        List<SnowflakeColumn> fkColumns = new ArrayList<>();
        List<String> joinedColumnNames = new ArrayList<>();
        for (SnowflakeForeignKeyColumnInfo columnInfo : fkColumnInfos) {
            fkColumns.add(findTableColumn(columnInfo.getName(), table));
            joinedColumnNames.add(columnInfo.getJoinedColumn());
        }

        // Key-level values (header, referenced database, schema and table, actions, generated-name
        // flag) are read only from the first row, so every row of one key must carry the same
        // values. An empty row list would make get(0) throw IndexOutOfBoundsException.
        SnowflakeForeignKeyColumnInfo firstColumnInfo = fkColumnInfos.get(0);
        new SnowflakeForeignKey(firstColumnInfo.getKeyHeader(), new SnowflakeColumnSet(fkColumns),
                firstColumnInfo.getJoinedDatabase(), firstColumnInfo.getJoinedSchema(), firstColumnInfo.getJoinedTable(),
                joinedColumnNames, firstColumnInfo.getActions(), firstColumnInfo.isNameGenerated());
    }

    /**
     * The name is looked up only among children in the table-column category, and the result is
     * cast to SnowflakeColumn.
     */
    private static SnowflakeColumn findTableColumn(String columnName, ModelEntity table) {
        return (SnowflakeColumn) table.getChildren().getExistingEntityByNameAndCategory(columnName,
                EntityCategory.TABLE_COLUMNS);
    }
}
