/*
 * A sort column name with its sort order as a raw Short.
 */
package platforms.hive.model.info.table;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

public record SortColumnInfo(DbObjectName col, Short order) {}
