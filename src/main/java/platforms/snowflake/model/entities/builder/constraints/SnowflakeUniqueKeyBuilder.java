/*
 * Creates unique keys on a table-like entity from key metadata wrapped in a Try. On success each
 * key's column names are resolved against the parent's existing column children, and a unique key
 * is constructed with the key's name, unquoted name, comment and generated-name flag. On failure
 * the parent gets a list error for the unique-keys category instead.
 */
package platforms.snowflake.model.entities.builder.constraints;

import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import io.vavr.control.Try;

import java.util.List;

import platforms.snowflake.model.entities.api.SnowflakeEntityWithColumns;
import platforms.snowflake.model.entities.constraint.SnowflakeUniqueKey;
import platforms.snowflake.model.entities.table.SnowflakeColumn;
import platforms.snowflake.model.entities.table.SnowflakeColumnSet;
import platforms.snowflake.model.info.SnowflakeUniqueKeyInfo;

public final class SnowflakeUniqueKeyBuilder {

    private SnowflakeUniqueKeyBuilder() {
    }

    public static void buildUniqueKeys(SnowflakeEntityWithColumns parent, Try<List<SnowflakeUniqueKeyInfo>> tryKeys) {
        tryKeys.onSuccess(keys -> {
            for (SnowflakeUniqueKeyInfo key : keys) {
                // Columns are resolved in the order the key info lists them, one lookup per
                // column.
                var columns = key.getColumns().stream().map(c -> findTableColumn(c.getName(), parent)).toList();
                new SnowflakeUniqueKey(key.getName(), key.getUnquotedName(), key.getComment(),
                        new SnowflakeColumnSet(columns), key.isNameGenerated());
            }
        }).onFailure(BaseModelBuilder.addListErrorProperty(parent, EntityCategory.UNIQUE_KEYS));
    }

    private static SnowflakeColumn findTableColumn(String columnName, SnowflakeEntityWithColumns entityWithColumns) {
        return (SnowflakeColumn) entityWithColumns.getChildren().getExistingEntityByNameAndCategory(columnName,
                EntityCategory.TABLE_COLUMNS);
    }
}
