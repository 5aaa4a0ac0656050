/*
 * Creates the primary key of a table-like entity from per-column rows. Each row's name is resolved
 * to an existing column child of the parent in list order. The key's header and generated-name
 * flag come from the first row.
 */
package platforms.snowflake.model.entities.builder.constraints;

import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

import platforms.snowflake.model.entities.api.SnowflakeEntityWithColumns;
import platforms.snowflake.model.entities.constraint.SnowflakePrimaryKey;
import platforms.snowflake.model.entities.table.SnowflakeColumn;
import platforms.snowflake.model.entities.table.SnowflakeColumnSet;
import platforms.snowflake.model.info.SnowflakePrimaryKeyColumnInfo;

public final class SnowflakePrimaryKeyBuilder {

    private SnowflakePrimaryKeyBuilder() {
    }

    public static void buildPrimaryKeys(SnowflakeEntityWithColumns parent,
            List<SnowflakePrimaryKeyColumnInfo> pkColumnInfos) {
        // An empty list means there is no primary key. Returning here also keeps get(0) below from
        // failing.
        if (pkColumnInfos.isEmpty()) {
            return;
        }

        // The resulting list keeps the order of the rows.
        List<SnowflakeColumn> primaryKeyColumns = pkColumnInfos.stream()
                .map(ci -> findTableColumn(ci.getName(), parent)).toList();

        SnowflakePrimaryKeyColumnInfo firstColumnInfo = pkColumnInfos.get(0);
        new SnowflakePrimaryKey(firstColumnInfo.getKeyHeader(), new SnowflakeColumnSet(primaryKeyColumns),
                firstColumnInfo.isNameGenerated());
    }

    private static SnowflakeColumn findTableColumn(String columnName, SnowflakeEntityWithColumns entityWithColumns) {
        return (SnowflakeColumn) entityWithColumns.getChildren().getExistingEntityByNameAndCategory(columnName,
                EntityCategory.TABLE_COLUMNS);
    }
}
