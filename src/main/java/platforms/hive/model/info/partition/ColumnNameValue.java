/*
 * Pairs one partition column's name with the value that partition holds for it.
 */
package platforms.hive.model.info.partition;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

public record ColumnNameValue(
        DbObjectName columnName,
        String columnValue) {
}
